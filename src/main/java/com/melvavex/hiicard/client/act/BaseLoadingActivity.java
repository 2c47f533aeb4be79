/*
 * Holds a loading screen until the client application has started, then hands over to
 * onPostStartApplication. On each resume it subscribes to the application's event port and acts on
 * the current status: it waits while starting, continues at once when running, starts a background
 * startup thread when nothing has run, and finishes for any other status. The subscription is
 * removed in onPause.
 */
package com.melvavex.hiicard.client.act;

import android.app.Activity;
import android.os.Handler;
import android.view.KeyEvent;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ClientEvent;
import com.melvavex.hiicard.client.ClientStatus;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

public abstract class BaseLoadingActivity extends Activity {

    private IObserver<BaseClientApp, ClientEvent> mClientListener = null;

    private Handler mHandler = new Handler();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the user cannot leave while loading.
        if (KeyEvent.KEYCODE_BACK == keyCode)
            return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        final BaseClientApp notInitApp = BaseClientApp.getInstance(false);
        mClientListener = new IObserver<BaseClientApp, ClientEvent>() {
            @Override
            public void update(Observable<BaseClientApp, ClientEvent> observable, BaseClientApp sender, ClientEvent value) {
                if (value == ClientEvent.StartDone) {
                    // The StartDone event may arrive on another thread, so the callback is posted
                    // through mHandler, which was created together with the activity.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            onPostStartApplication();
                        }
                    });
                }
            }
        };
        // The listener is added before the status is read, so a StartDone that arrives between the
        // two steps is still seen.
        notInitApp.EventPort.add(mClientListener);
        ClientStatus status = notInitApp.getStatus();
        switch (status) {
            case Starting:
                break;
            case Running:
                onPostStartApplication();
                break;
            case Nothing:
                new StartupThread().start();
                break;
            default:
                this.finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        if (mClientListener != null) {
            BaseClientApp notInitApp = BaseClientApp.getInstance(false);
            notInitApp.EventPort.remove(mClientListener);
        }
        super.onPause();
    }

    private class StartupThread extends Thread {

        public StartupThread() {
            super("LoadingActivity");
        }

        @Override
        public void run() {
            try {
                // Waits 100 ms before calling startApplication, which then runs on this background
                // thread rather than the UI thread.
                sleep(100);
                startApplication();
            } catch (InterruptedException e) {
                ErrorManager.fireUnExpectedError(e);
            }
            super.run();
        }
    }

    protected abstract void onPostStartApplication();

    protected abstract void startApplication();
}
