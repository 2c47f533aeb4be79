package com.melvavex.aizhi.consumer.act.mainframe;

import android.os.Bundle;
import android.widget.TextView;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.act.BaseLoadingActivity;

public class LoadingActivity extends BaseLoadingActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set layout
        setContentView(R.layout.brand_page_loading);

        // set copy right text
        TextView tvCr = (TextView) findViewById(R.id.tvCopyRight);
        tvCr.setText(HiicardAppInfoBase.getCopyrightWithVersion(this));
    }

    @Override
    protected void startApplication() {
        // Started through ClientApp rather than the base class.
        ClientApp.start();
    }

    /**
     * The default error handler is set up before the main frame activity is started.
     */
    @Override
    protected void onPostStartApplication() {
        // setup service error handler
        ClientApp.getClientApp().setupDefaultErrorHandler(this);

        MainFrameActivity.startMainFrameActivity(this);
    }
}
