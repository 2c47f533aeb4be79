/*
 * Shows a simple object list that has no downloading or spring loading, defined by a
 * ListDefinePale parsed from the launching Intent. onCreate builds a ListView in code, runs the
 * definition's creation and main-button callbacks, queries one cursor through the definition's
 * query callback and binds it through a DataCursorAdapter. Clicks go to the definition's
 * callbacks, and a plain click otherwise opens the object's page.
 */
package com.melvavex.hiicard.client.listact;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.act.IHasBelonging;
import com.melvavex.hiicard.client.adapter.DataCursorAdapter;
import com.melvavex.hiicard.client.listdef.ListDefinePale;
import com.melvavex.hiicard.client.listdef.callbacks.ListDefCallbackHelper;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.client.listdef.callbacks.SOnCreateCallback;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.client.listdef.callbacks.SQueryCursorCallback;
import com.melvavex.hiicard.logic.datainfra.IObject;

// 用于显示对象列表页面


public abstract class BaseCommonListPaleActivity extends BaseActivity
        implements IHasBelonging {

    private ListDefinePale mListDescriber;
    private ListView mListView;
    private BaseAdapter mBizAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Parsed before super.onCreate so the definition is ready for everything after the base
        // setup.
        mListDescriber = ListDefinePale.parse(getIntent());

        super.onCreate(savedInstanceState);

        mListView = new ListView(this);
        mListView.setFastScrollEnabled(true);
        // Binds the list's scroll position to this key so the base activity can save and restore
        // it.
        super.addListViewStateBinding(mListView, "BaseCommonListPaleActivity.list.postion");

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                onDataItemClick(view, id);
            }
        });

        mListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id) {
                return onDataItemLongClick(view, id);
            }

        });

        setContentView(mListView, new ViewGroup.LayoutParams(
                android.view.ViewGroup.LayoutParams.FILL_PARENT,
                android.view.ViewGroup.LayoutParams.FILL_PARENT));

        setTitle(mListDescriber.getTitle());

        SOnCreateCallback createS = mListDescriber.getOnCreateCallback();
        if (createS != null) {
            createS.onCreate(this);
        }

        SMainButtonSetter mainBtnSetter = mListDescriber.getMainButtonSetter();
        if (mainBtnSetter != null) {
            mainBtnSetter.setup(this);
        }

        SQueryCursorCallback qc = mListDescriber.getQueryCursorCallback();
        // The query callback is used without a null check, so every pale definition must supply
        // one; the query runs once, on creation.
        Cursor c = qc.query();
        mBizAdapter = new DataCursorAdapter(this, c,
                mListDescriber.getDataType(), mListDescriber.getItemMode());
        mListView.setAdapter(mBizAdapter);

        // Hands the cursor's lifecycle to the activity, which deactivates and closes it along with
        // the activity.
        startManagingCursor(c);
    }

    @Override
    public IObject getOwner() {
        return mListDescriber.getDataOwner();
    }

    @Override
    protected void onResume() {

        super.onResume();
        SMainButtonSetter mainBtnSetter = mListDescriber.getMainButtonSetter();
        if (mainBtnSetter != null) {
            mainBtnSetter.onResumeUpdate(this);
        }
    }

    protected void onDataItemClick(View view, long id) {

        SOnDataItemCallback clickHandler = mListDescriber
                .getOnDataItemClickCallback();
        if (!ListDefCallbackHelper.handleDataItemClick(clickHandler,
                mListDescriber.getDataType(), view, id)) {
            // Passes no preloaded record, only the type and id, unlike the spring list version.
            BaseClientApp.getVisMapping().startObjectActivity(this,
                    mListDescriber.getDataType(), id, null);
        }
    }

    protected boolean onDataItemLongClick(View view, long id) {

        SOnDataItemCallback longclickcall = mListDescriber
                .getOnDataItemLongClickCallback();
        // Without a long-click callback the event is reported as not consumed.
        return longclickcall != null ? longclickcall.onClick(view, id) : false;
    }

}
