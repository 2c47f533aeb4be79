/*
 * Shows recently cached shops in a full-screen ListView and opens a shop page when a row is
 * clicked. The view is built once in onCreate. The cursor, adapter and click listener are rebuilt
 * on every onResume, so the list shows the history as it stands when the screen returns to the
 * foreground.
 */
package com.melvavex.aizhi.consumer.act.biz;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.act.passport.ShopActivity;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.adapter.DataCursorAdapter;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.HistoryHelper;

public class RecentShopActivity extends BaseActivity {

    // layout
    // ListView ref
    private ListView mListView;

    // adapters
    // Biz
    private BaseAdapter mBizAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set layout

        // listview
        mListView = new ListView(this);
        this.setContentView(mListView, new LayoutParams(LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT));
    }

    @Override
    protected void onResume() {
        super.onResume();

        // create list, no need to close cursor because it's bound to activity
        IClient client = ClientApp.getClient();
        // Queries the local history cache for OShop entries.
        Cursor c = HistoryHelper.instance(client).queryCaches(
                OShop.class, false, true, true);
        // manage it
        this.startManagingCursor(c);
        // The adapter turns each cursor row into an OShop list item; the cursor's lifecycle is
        // tied to the activity by startManagingCursor above.
        mBizAdapter = new DataCursorAdapter(this, c, OShop.class, -1);
        mListView.setAdapter(mBizAdapter);

        // click Biz
        mListView.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The row id supplied by the cursor adapter is used directly as the shop id.
                ShopActivity.startActivity(RecentShopActivity.this, id);
            }
        });
    }
}
