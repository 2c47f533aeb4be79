/*
 * Listens for the broadcast that ends a version check and turns it into UI on the given activity.
 * When a new version is reported it shows a dialog offering the upgrade; when none exists it shows
 * a toast, but only if the sender asked for one. onReceive only forwards to VersionHandler, which
 * builds the text and posts the dialog or toast. Confirming the dialog asks the app's version
 * service to download the latest build.
 */
package com.melvavex.hiicard.client.version;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.melvavex.R;
import com.melvavex.android.utils.CustomDialog;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.ICommand;

public class VersionReceiver extends BroadcastReceiver
{
    /**
     * Created in the constructor, so it runs on the Looper of the thread that builds the receiver.
     */
    private final VersionHandler mHandler;
    
    public VersionReceiver(Activity caller)
    {
        mHandler = new VersionHandler(caller);
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Other actions are ignored; getAction must be non-null here.
        if (intent.getAction().equals(VersionServiceBase.ACTION_CHECK_VERSION_FINISHED))
        {
            // A missing extra defaults to true, but VersionServiceBase puts this extra on each
            // finished-check broadcast it sends.
            boolean needUpgrade = intent.getBooleanExtra(VersionServiceBase.HAS_NEW_VERSION, true);
            if (needUpgrade)
            {
                String desc = intent.getStringExtra(VersionServiceBase.NEW_VERSION_DESCRIPTION);
                Message msg = new Message();
                msg.what = VersionReceiver.MESSAGE_HANDLE_FOUND_NEW_VERSION;
                // The description travels through a handler field set before the message is sent,
                // so handleMessage shows whichever description was set last.
                mHandler.setDescription(desc);
                mHandler.sendEmptyMessage(VersionReceiver.MESSAGE_HANDLE_FOUND_NEW_VERSION);
            }
            else
            {
                // A no-new-version result stays silent unless the sender set this flag, as a
                // user-started check does.
                boolean showNotification =
                        intent.getBooleanExtra(VersionServiceBase.NOTIFY_NO_NEW_VERSION, false);
                if (showNotification)
                {
                    mHandler.sendEmptyMessage(VersionReceiver.MESSAGE_HANDLE_FOUND_NO_NEW_VERSION);
                }
            }
        }
    }
    
    private class VersionHandler extends Handler
    {
        private final Activity mCaller;
        /**
         * May be null when the broadcast carried no description.
         */
        private String mDescription;
        
        public VersionHandler(Activity caller)
        {
            mCaller = caller;
        }
        
        public void setDescription(String value)
        {
            mDescription = value;
        }
        
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            int title = R.string.upgrade_notification_content;
            String desc = StringUtils.alignLines(mDescription);
            // With no usable description, a generic title is shown and the body text comes from
            // the upgrade_notification_content string instead.
            if (StringUtils.isEmpty(desc))
            {
                title = R.string.upgrade_notification;
                desc = mCaller.getString(R.string.upgrade_notification_content);
            }
            final int ftitle = title;
            final String fdesc = desc;
            switch (msg.what)
            {
                case MESSAGE_HANDLE_FOUND_NEW_VERSION:
                    post(new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            // The first command starts the download; the second does nothing and
                            // only lets the user dismiss.
                            CustomDialog cd = new CustomDialog(mCaller, ftitle, fdesc,
                                    new ICommand()
                                    {
                                        
                                        @Override
                                        public void execute()
                                        {
                                            handleUpgrade();
                                        }
                                    }, new ICommand()
                                    {
                                        
                                        @Override
                                        public void execute()
                                        {
                                            
                                        }
                                    });
                            cd.show();
                        }
                    });
                    break;
                case MESSAGE_HANDLE_FOUND_NO_NEW_VERSION:
                    post(new Runnable()
                    {
                        
                        @Override
                        public void run()
                        {
                            NotificationUtils.showToast(mCaller, R.string.no_upgrade_now);
                        }
                    });
                    break;
            }
        }
    }
    
    /**
     * Relies on the app's version service still holding the info from its last check; without it
     * nothing opens.
     */
    private void handleUpgrade()
    {
        BaseClientApp.getVersionService().downloadLatestVersion();
    }
    
    /**
     * Message codes shared between onReceive and handleMessage.
     */
    private static final int MESSAGE_HANDLE_FOUND_NEW_VERSION = 0X001;
    private static final int MESSAGE_HANDLE_FOUND_NO_NEW_VERSION = 0X002;
}
