/*
 * Card screen that adds a header button for the check-ins list. It runs an update-scan trigger
 * thread only while the activity is in the foreground. onResume asks UpdatesScanService for a
 * thread using the interval from resources, and onPause quits that thread and clears the field.
 * Each resume and pause pair therefore starts and stops one thread.
 */
package com.melvavex.aizhi.consumer.act.card;

import android.content.Intent;
import android.os.Bundle;

import com.melvavex.aizhi.consumer.CBusinessIntents;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.service.UpdatesScanService;
import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.hiicard.client.actapp.BaseHiicardActivity;
import com.melvavex.hiicard.client.scanner.TriggerThread;
import com.melvavex.hiutils.utils.handy.ICommand;

public class HiicardActivity extends BaseHiicardActivity {

    private TriggerThread mScanUpdateThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // set check-ins btn click listener
        HeaderViewHelper.setupButton(this, this.getHeader().mButtonRight, R.string.my_check_ins,
                false,
                new ICommand() {
                    @Override
                    public void execute() {
                        Intent addIt = CBusinessIntents.listCheckIns(HiicardActivity.this,
                                R.string.X_new_check_ins);
                        HiicardActivity.this.startActivity(addIt);
                    }
                });
    }

    @Override
    protected void onResume() {
        UpdatesScanService uss = ClientApp.getClientApp().getUpdatesScanService();
        int interval = this.getResources().getInteger(R.integer.values_interval_hiicard_page);
        // The thread is created before super.onResume and kept in the field so onPause can stop
        // it.
        mScanUpdateThread = uss.setupTriggerThread(interval);
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The null check covers a pause with no thread set up; clearing the field stops the same
        // thread from being quit twice.
        if (mScanUpdateThread != null) {
            mScanUpdateThread.gracefulQuit();
            mScanUpdateThread = null;
        }
        super.onPause();
    }
}
