/*
 * Shows a passport's details on one page. A caller puts a title, the business object and a detail
 * text into an Intent. The activity class to launch comes from the app's visual mapping rather
 * than being fixed. onCreate reads the three extras back, fills the header from the object and
 * shows the detail text with its lines aligned.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class BasePassportInfoActivity extends BaseActivity
{
    private static final String EXTRA_KEY_BIZ_VALUE = "biz.value";
    
    private static final String EXTRA_KEY_DETAIL = "detail";
    
    private static final String EXTRA_KEY_TITLE = "title";
    
    /**
     * Resolves the string resource against the caller and hands off to the String overload, so
     * both entry points put the same extras.
     */
    public static void startActivity(Context caller, int titleRes, OBiz biz,
            String detail)
    {
        String strTitle = caller.getString(titleRes);
        
        startActivity(caller, strTitle, biz, detail);
    }
    
    public static void startActivity(Context caller, String title, OBiz biz,
            String detail)
    {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_TITLE, title);
        intent.putExtra(EXTRA_KEY_BIZ_VALUE, biz);
        intent.putExtra(EXTRA_KEY_DETAIL, detail);
        // The target class is looked up at launch time, so whatever class the mapping returns is
        // what actually opens.
        final Class<?> cls = BaseClientApp.getVisMapping()
                .getPassportInfoActivityClass();
        intent.setClass(caller, cls);
        caller.startActivity(intent);
    }
    
    private ObjectSimpleHeadHolder mHead;
    private TextView mTvDetail;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.passport_info_page);
        mHead = new ObjectSimpleHeadHolder(mContentView, R.id.header);
        mTvDetail = (TextView) mContentView.findViewById(R.id.tvDetail);
        Intent intent = getIntent();
        String mTitle = intent.getStringExtra(EXTRA_KEY_TITLE);
        // Appending an empty string turns the value into a non-null String before alignLines sees
        // it.
        String mDetail = intent.getStringExtra(EXTRA_KEY_DETAIL) + "";
        // The extra is cast to OPassport, so the object given to startActivity must be one, or
        // this line throws ClassCastException.
        OPassport mBiz = (OPassport) IObjectHelper.getData(intent, EXTRA_KEY_BIZ_VALUE);
        String translatedDetail = StringUtils.alignLines(mDetail);
        mHead.fillFromData(mBiz);
        ViewUtils.setText(mTvDetail, translatedDetail);
        this.setTitle(mTitle);
    }
}
