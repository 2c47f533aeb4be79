/*
 * Base Android service that checks for a newer client version on a background thread and reports
 * the result in an ACTION_CHECK_VERSION_FINISHED broadcast, which VersionReceiver consumes.
 * Subclasses supply getLatestVersion. The result is compared with ClientDes.ClientVersion and
 * copied into mVersionInfo, which downloadLatestVersion later uses to open the download address.
 * Clients reach the running instance through MyBinder. Starting the service runs a quiet check,
 * while checkVersion runs one that also reports when nothing is newer.
 */
package com.melvavex.hiicard.client.version;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;

import com.melvavex.R;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.logic.data.object.OVersionInfo;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logicimp.ClientDes;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

public abstract class VersionServiceBase extends Service
{
    /**
     * Written on the calling thread and read by CheckVersionThread when it runs.
     */
    private boolean mNeedCheck;
    /**
     * Null until a check returns a version; downloadLatestVersion does nothing before then.
     */
    private OVersionInfo mVersionInfo;
    private final IBinder mBinder = new MyBinder();
    
    @Override
    public IBinder onBind(Intent intent)
    {
        return mBinder;
    }
    
    @Override
    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
        mNeedCheck = true;
        if (intent != null)
        {
            // The NEED_CHECK extra can turn the start-time check off; a null intent keeps it on.
            mNeedCheck = intent.getBooleanExtra(VersionServiceBase.NEED_CHECK, true);
        }
        // Start-time check: reports a newer version and stays quiet otherwise.
        new CheckVersionThread(true, false).start();
    }
    
    /**
     * User-started check: shows a waiting toast and asks to be told even when no newer version
     * exists.
     */
    public void checkVersion()
    {
        NotificationUtils.showToast(this, R.string.checking_upgrade_pls_wait);
        mNeedCheck = true;
        new CheckVersionThread(true, true).start();
    }
    
    /**
     * Called on the worker thread, so a subclass may block on network I/O here; a null result is
     * broadcast as no new version.
     */
    protected abstract OVersionInfo getLatestVersion();
    
    private void onGotLatestVersion(OVersionInfo vi, boolean hasNewNotify, boolean noNewNotify)
    {
        Intent intent = new Intent(VersionServiceBase.ACTION_CHECK_VERSION_FINISHED);
        // Every branch puts HAS_NEW_VERSION, so the receiver's default of true is not used for
        // these broadcasts.
        if (vi == null)
        {
            intent.putExtra(VersionServiceBase.HAS_NEW_VERSION, false);
        }
        else
        {
            mVersionInfo = new OVersionInfo();
            vi.copyTo(mVersionInfo);
            
            // Example: a VersionCode of "12" against a current version of 10 counts as newer; -1
            // is passed as toInt's fallback argument.
            int latestVersion = PrimeTypeUtils.toInt(vi.VersionCode, -1);
            int currentVersion = ClientDes.ClientVersion;
            // With hasNewNotify false, a newer version is broadcast as HAS_NEW_VERSION false.
            if (latestVersion > currentVersion)
            {
                // 有更新的情况
                intent.putExtra(VersionServiceBase.HAS_NEW_VERSION, hasNewNotify);
                intent.putExtra(VersionServiceBase.NEW_VERSION_DESCRIPTION, vi.Description);
            }
            else
            {
                // 没有版本更新的情况
                if (noNewNotify)
                {
                    intent.putExtra(VersionServiceBase.NOTIFY_NO_NEW_VERSION, true);
                }
                intent.putExtra(VersionServiceBase.HAS_NEW_VERSION, false);
            }
        }
        sendBroadcast(intent);
    }
    
    public void downloadLatestVersion()
    {
        if (mVersionInfo != null)
        {
            String path = mVersionInfo.DownloadAddress;
            if (!StringUtils.isEmpty(path))
            {
                Uri localUri = Uri.parse(path);
                Intent intent = new Intent(android.content.Intent.ACTION_VIEW, localUri);
                // Starting an activity from a service context needs FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }
    
    public static final String HAS_NEW_VERSION = "has.new.version";
    public static final String NEW_VERSION_DESCRIPTION = "has.new.version.description";
    public static final String NOTIFY_NO_NEW_VERSION = "notify.no.new.version";
    
    public static final String ACTION_CHECK_VERSION_FINISHED =
            "com.melvavex.hiicard.check.version.finished";
    public static final String ACTION_DOWNLOAD_FINISH = "com.melvavex.hiicard.download.apk.finish";
    /**
     * Extra read in onStart that decides whether the start-time check runs.
     */
    public static final String NEED_CHECK = "auto.check";
    
    public class MyBinder extends Binder
    {
        public VersionServiceBase getService()
        {
            return VersionServiceBase.this;
        }
    }
    
    class CheckVersionThread extends Thread
    {
        private final boolean mHasNewNotify;
        private final boolean mNoNewNotify;
        
        public CheckVersionThread(boolean hasNewNotify, boolean noNewNotify)
        {
            super("CheckVersion");
            mHasNewNotify = hasNewNotify;
            mNoNewNotify = noNewNotify;
        }
        
        @Override
        public void run()
        {
            try
            {
                // Pauses for one millisecond; an interrupt here is passed to ErrorManager.
                sleep(1);
                // Read when the thread gets here, so a write to mNeedCheck made before this point
                // decides whether the check runs.
                if (mNeedCheck)
                {
                    OVersionInfo vi = getLatestVersion();
                    onGotLatestVersion(vi, mHasNewNotify, mNoNewNotify);
                }
            }
            catch (InterruptedException e)
            {
                ErrorManager.fireUnExpectedError(e);
            }
        }
    }
}
