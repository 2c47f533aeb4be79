/*
 * Base activity that owns the cross-cutting lifecycle wiring for client screens, with subclasses
 * switching features on through setters and hooks. onCreate installs a crash handler and a restart
 * receiver; onResume and onPause then pair up the optional services: login, location listening
 * with a footer view, download status, debug RPC display, orientation and usage statistics.
 * Observer callbacks arrive off the UI thread and are posted through mHandler before touching
 * views. A crash broadcasts a tokened restart intent; every matching KillProcessReceiver finishes
 * its activity, fires its saved launch PendingIntent and exits the process. Flags such as
 * mNeedsLocation, mBackable and mHomeable must be set before the lifecycle step that reads them.
 */
package com.melvavex.hiicard.client.act;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.melvavex.R;
import com.melvavex.android.FinishListener;
import com.melvavex.android.activity.HBFActivity;
import com.melvavex.android.activity.HeaderView;
import com.melvavex.android.activity.HeaderViewHelper;
import com.melvavex.android.data.DDStatus;
import com.melvavex.android.data.DDType;
import com.melvavex.android.data.DTask;
import com.melvavex.android.data.DataDownloadServiceBase;
import com.melvavex.android.data.DataDownloadStatus;
import com.melvavex.android.hintview.TipsVisualSet;
import com.melvavex.android.location.AddressUtils;
import com.melvavex.android.location.LocationExtension;
import com.melvavex.android.sensor.OrientationMaster;
import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.pack.ActPackRunner;
import com.melvavex.android.utils.ActionStringSet;
import com.melvavex.android.utils.CustomDialog;
import com.melvavex.android.utils.InactiveTimer;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.view.PullDownView;
import com.melvavex.android.widget.HBFSetHeader;
import com.melvavex.android.widget.IHBFLayoutSetter;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.BasePreferenceSetting;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.client.UsageStatistics;
import com.melvavex.hiicard.client.VisualMasterBase;
import com.melvavex.hiicard.client.actapp.BaseTipsActivity;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.login.LoginExecutor;
import com.melvavex.hiicard.client.login.LoginFailBehavior;
import com.melvavex.hiicard.client.login.LoginMode;
import com.melvavex.hiicard.client.login.LoginSolutionBase;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.view.FooterStatusView;
import com.melvavex.hiicard.client.view.LocationFooterView;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.server.ORequestHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;
import com.melvavex.hiutils.task.TResult;
import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.action.SingleAction;
import com.melvavex.hiutils.task.reaction.IReaction;
import com.melvavex.hiutils.task.reaction.Reaction;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.ICommand;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;
import com.melvavex.utils.LocationUtils;

import java.util.UUID;

/**
 * Implements the uncaught exception handler so that a crash on the thread that ran onCreate turns
 * into a process restart through the same launch intent.
 */
public abstract class BaseActivity extends HBFActivity implements Thread.UncaughtExceptionHandler
{
    /**
     * Built in onCreate from a copy of the launching intent; KillProcessReceiver sends it just
     * before System.exit to relaunch this screen.
     */
    private PendingIntent mIntentForRestart = null;
    /**
     * Read only in onResume through loginIfNot and in canReload, so subclasses set it with
     * setNeedsLogin before the activity resumes.
     */
    private boolean mNeedsLogin = false;
    /**
     * Read in onResume and onPause to decide whether location listening starts and stops with the
     * activity; changing it between the two calls can leave listening unbalanced.
     */
    private boolean mNeedsLocation;
    private boolean mLocationGot = false;
    /**
     * Counts fixes delivered to onLocationGet and survives recreation through the saved instance
     * state, so the first-fix hook does not run again after a rotation.
     */
    private int mLocationFixCount = 0;
    private static final String EXTRA_KEY_LOCATION_FIX_COUNT = "location.fix.count";
    private static final String EXTRA_KEY_LOCATION_GOT = "location.fix.got";
    private static final String EXTRA_KEY_RESTART_TOKEN = "restart.token";
    /**
     * Static and random, so each process load gets a new value; the restart receiver acts only on
     * broadcasts carrying this exact value, which an app in another process or an earlier run
     * cannot know.
     */
    private static final String RESTART_TOKEN = UUID.randomUUID().toString();
    private boolean mShowLocView = true;
    private boolean mNeedsCompass = false;
    private ILocationService mLocService;
    private IObserver<Object, LocationExtension> mLocListener;
    private LocationFooterView mLocFooterView;
    private InactiveTimer mLocationInactiveTimer;
    /**
     * When true, onResume attaches to the download service and asks it to resend its status so the
     * footer shows the current state at once.
     */
    private boolean mListenDownloader = false;
    private Observable<Object, DataDownloadStatus> mDownloadListenPort;
    private IObserver<Object, DataDownloadStatus> mDownloadListener;
    private FooterStatusView mDownloadStatusView;
    private BroadcastReceiver mRpcCallReceiver = null;
    private FooterStatusView mRpcCallView;
    private BroadcastReceiver mRestartReceiver = null;
    protected static final int DEFAULT_RUN_MODE = -1;
    public static final String RUN_MODE = "base.activity.run.mode";
    /**
     * Taken from the RUN_MODE intent extra in onCreate; stays DEFAULT_RUN_MODE (-1) when the extra
     * is absent.
     */
    protected int mRunMode = DEFAULT_RUN_MODE;
    /**
     * Set once the tips activity returns a result, so later resumes skip the tips check instead of
     * reopening the tips screen.
     */
    private boolean mTipsHandled = false;
    private OnSwitchUserReceiver mSwitchUserListener;
    protected PullDownView mPullDownView;
    /**
     * Created when the activity is constructed, so posted runnables run on the UI thread; the
     * location and download observers use it to move their callbacks there.
     */
    protected final Handler mHandler = new Handler();
    /**
     * Both header flags are read inside setContentView, so changing them afterwards does not add
     * or remove the header buttons.
     */
    protected boolean mBackable = true;
    protected boolean mHomeable = true;
    private ViewStates mListViewStates = new ViewStates();
    /**
     * Handed to InactiveTimer as the idle period after which location listening stops; the unit is
     * whatever InactiveTimer expects.
     */
    private static final int LOCATION_WAITING_PERIOD = 300;
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        // FLAG_IMMUTABLE keeps the stored launch intent fixed; request code 0 with an equal intent
        // lets the system reuse an existing PendingIntent rather than add a new one.
        mIntentForRestart = PendingIntent.getActivity(BaseClientApp.getApplication().getBaseContext(), 0, 
                new Intent(getIntent()), PendingIntent.FLAG_IMMUTABLE);
        // Only the thread that runs onCreate gets this handler, normally the main thread, and the
        // newest activity created replaces any earlier one as its handler.
        Thread.currentThread().setUncaughtExceptionHandler(this);

        // The receiver is registered here and unregistered in onDestroy, so it stays live for the
        // whole lifetime of the activity, even while paused.
        if (mRestartReceiver == null)
        {
            mRestartReceiver = new KillProcessReceiver();
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("rx.hiicard.client.action.restart");
        registerReceiver(mRestartReceiver, intentFilter);

        mRunMode = getIntent().getIntExtra(RUN_MODE, DEFAULT_RUN_MODE);
        // A non-null bundle means the activity is being recreated, so the fix counter is restored
        // early for code that runs before onRestoreInstanceState.
        if (savedInstanceState != null)
        {
            mLocationFixCount = savedInstanceState.getInt(EXTRA_KEY_LOCATION_FIX_COUNT, 0);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) 
    {
        // Clearing the window background removes a layer under the layout root, which receives its
        // own background in setContentView.
        getWindow().setBackgroundDrawable(null);
        super.onPostCreate(savedInstanceState);
        
        // The pull-down view is optional; layouts without that id, or with a different view type
        // under it, leave mPullDownView null and skip the refresh wiring.
        View pv = findViewById(R.id.pull_down_view);
        if (pv instanceof PullDownView)
        {
            mPullDownView = (PullDownView)findViewById(R.id.pull_down_view);
        }
        if (mPullDownView != null)
        {
            // The pack links the overridable hooks: pulldownViewRefreshAction produces a result,
            // pulldownViewRefreshIsSuccess checks it, and the reaction passes it to
            // pulldownViewRefreshSuccess or pulldownViewRefreshFail while showing and ending the
            // view's update state.
            final ActPack<Object> pullDownViewRefreshPack = new ActPack<Object>()
            {
                @Override
                protected IAction<Object> createAction()
                {
                    return new SingleAction<Object>()
                    {
                        @Override
                        public TResult<Object> execute()
                        {
                            TResult<Object> tres = new TResult<Object>();
                            Object res = pulldownViewRefreshAction();
                            tres.setValue(res);
                            return tres;
                        }
                        
                        @Override
                        public boolean isValid(Object res, Object error)
                        {
                            return pulldownViewRefreshIsSuccess(res);
                        }
                    };
                }

                @Override
                protected IReaction<Object> createReaction()
                {
                    return new Reaction<Object>()
                    {
                        @Override
                        public void onStart()
                        {
                            // Marks the view as updating before the work starts; onFinish ends the
                            // update whether the refresh worked or failed.
                            mPullDownView.update();
                            super.onStart();
                        }

                        @Override
                        public void onFinish(boolean success)
                        {
                            mPullDownView.endUpdate();
                            super.onFinish(success);
                        }

                        @Override
                        public void onSuccess(Object result)
                        {
                            pulldownViewRefreshSuccess(result);
                            super.onSuccess(result);
                        }

                        @Override
                        public void onFail(Object result, Object error)
                        {
                            pulldownViewRefreshFail(result);
                            super.onFail(result, error);
                        }
                    };
                }
            };// end of pullDownViewRefreshPack
            
            // Each pull builds a new processor around the same pack; executeIfFree is called
            // instead of a plain execute.
            mPullDownView.setUpdateHandle(new PullDownView.UpdateHandle()
            {
                @Override
                public void onUpdate()
                {
                    ActPackProcessor.newInstance(pullDownViewRefreshPack, "Pulldown in BaseActivity").executeIfFree();
                }
            });
        }
    }

    @Override
    protected void onDestroy() 
    {
        unregisterReceiver(mRestartReceiver);
        mRestartReceiver = null;
        super.onDestroy();
    }
    
    @Override
    protected void onResume() {
        // Until the tips result has come back, a tips set that has not been acknowledged opens the
        // tips screen and returns early, which skips login, location, downloads, RPC display and
        // orientation for this resume.
        if (!mTipsHandled)
        {
            TipsVisualSet hitSet = getTipsVisualSet();
            if (hitSet != null && ! hitSet.isAcknowledged())
            {
                BaseTipsActivity.startTipsActivity(this, hitSet);
                // super.onResume and the statistics call still run on the early return, so the
                // framework's lifecycle contract and the resume count stay intact.
                super.onResume();
                UsageStatistics.onActivityResume(this);
                return;
            }
        }
        
        super.onResume();
        // Registering this activity as the login status handler here, and clearing it in onPause,
        // means that only a resumed activity receives login status events.
        BaseClientApp.getLoginStatusReceiver().setHandler(this);
        loginIfNot();
        if (mNeedsLocation)
        {
            startListenLocation();
        }
        if (mListenDownloader)
        {
            startListenDownloader();
            // Asks the service to resend its state so the freshly attached listener shows the
            // current download progress instead of waiting for the next change.
            DataDownloadServiceBase ds = BaseClientApp.getDataDownloadService();
            if (ds != null)
            {
                ds.notifyStatus();
            }
        }
        // A new switch-user receiver is made on every resume and unregistered in onPause, so only
        // a resumed activity reacts to account switches.
        mSwitchUserListener = new OnSwitchUserReceiver();
        mSwitchUserListener.register(this);
        startListenRpcCall();
        
        // Subclasses that return true from skipAutoOrientation keep their own orientation instead
        // of the one taken from preferences.
        if (! skipAutoOrientation())
        {
            BasePreferenceSetting.activityRequestOrientation(this);
        }
        // The compass sensor runs only while a resumed activity asks for it; onPause always turns
        // it off.
        OrientationMaster.getInstance().enable(mNeedsCompass);
        UsageStatistics.onActivityResume(this);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Clearing the handler pairs with setHandler(this) in onResume; without it login events
        // would reach a paused screen.
        BaseClientApp.getLoginStatusReceiver().setHandler(null);
        if (mNeedsLocation)
        {
            stopListeLocation();
        }
        stopListenRpcCall();
        if (mListenDownloader)
        {
            endListenDownloader();
        }
        if (mSwitchUserListener != null)
        {
            mSwitchUserListener.unregister();
        }
        OrientationMaster.getInstance().enable(false);
        UsageStatistics.onActivityPause(this);
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The tips screen has returned, so onResume stops checking for tips from now on.
        if (requestCode == BaseTipsActivity.REQUEST_CODE_ACTIVITY_TIP)
        {
            mTipsHandled = true;
        }
        // Every result also goes to the login solution, so a login screen started by loginIfNot
        // can report back to this activity.
        LoginSolutionBase.handleLoginActivityResult(this, requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) 
    {
        super.onRestoreInstanceState(savedInstanceState);
        mListViewStates.restoreState(savedInstanceState);
        
        // Both location values are restored together with the list view states saved in
        // onSaveInstanceState.
        mLocationFixCount = savedInstanceState.getInt(EXTRA_KEY_LOCATION_FIX_COUNT, 0);
        mLocationGot = savedInstanceState.getBoolean(EXTRA_KEY_LOCATION_GOT, false);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) 
    {
        // Saves the scroll state of any list registered through addListViewStateBinding, keyed by
        // the key given there.
        mListViewStates.saveState(outState);
        
        outState.putInt(EXTRA_KEY_LOCATION_FIX_COUNT, mLocationFixCount);
        outState.putBoolean(EXTRA_KEY_LOCATION_GOT, mLocationGot);
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Activity parent = getParent();
        if (parent != null && keyCode == KeyEvent.KEYCODE_BACK)
        {   // embedded activities ignore the back key
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onUserInteraction()
    {
        // The timer exists only after a successful GPS check; each interaction resets its idle
        // period, and if the timer has already stopped listening (mLocService is null) the
        // interaction starts it again.
        if (mLocationInactiveTimer != null)
        {
            mLocationInactiveTimer.interact();
            if (mLocService == null)
            {
                startListenLocation();
            }
        }
        super.onUserInteraction();
    }
    
    @Override
    public void startActivity(Intent intent)
    {
        super.startActivity(intent);
        // Every activity start and finish uses the zoom animations, so all subclasses share the
        // same transition.
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
    
    @Override
    public void finish()
    {
        super.finish();
        overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
    }
    
    private void loginIfNot() 
    {
        // Runs only for screens that called setNeedsLogin(true); a failed login closes this
        // activity because of CLOSE_CALLER.
        if (mNeedsLogin)
        {
            LoginSolutionBase lsb = BaseClientApp.getLoginSolution();
            LoginExecutor le = new LoginExecutor(lsb);
            le.loginIfNot(this, LoginMode.MODE_TRIG_BY_AUTO, LoginFailBehavior.CLOSE_CALLER);
        }
    }

    protected void setNeedsLogin(boolean needs)
    {
        mNeedsLogin = needs;
    }
    
    public boolean isNeedsLocation()
    {
        return mNeedsLocation;
    }
    
    public void setNeedsLocation(boolean needs)
    {
        mNeedsLocation = needs;
    }

    /**
     * Updates the flag and, when the footer already exists, its visibility at once; a footer
     * created later reads the flag itself.
     */
    public void setShowLocView(boolean showLocView)
    {
        mShowLocView = showLocView;
        if (mLocFooterView != null)
        {
            ViewUtils.setVisibleOrGone(mLocFooterView.getView(), showLocView);
        }
    }
    
    public boolean isShowLocView()
    {
        return mShowLocView;
    }
    
    protected boolean isLocationGot()
    {
        return mLocationGot;
    }
    
    protected int getLocationFixCount()
    {
        return mLocationFixCount;
    }
    
    /**
     * Starts the observer and footer first, then enables the service; the GPS check and the
     * inactivity timer are set up only once, on the first start that passes the check.
     */
    private void startListenLocation()
    {
        _startLocationListener();
        if (mLocService != null)
        {
            mLocService.enableListener();

            // testGps shows a settings dialog when no provider can be set up and returns false, so
            // no inactivity timer is created and listening stays on.
            if (testGps() && mLocationInactiveTimer == null)
            {
                // When the idle period passes, listening stops and mLocService becomes null, which
                // onUserInteraction uses as its cue to restart.
                FinishListener locationFinishListener = new FinishListener()
                {
                    @Override
                    public void doFinish()
                    {
                        BaseActivity.this.stopListeLocation();
                    }
                };
                mLocationInactiveTimer = new InactiveTimer(locationFinishListener,
                        LOCATION_WAITING_PERIOD, null);
            }
        }
    }

    /**
     * Undoes startListenLocation in reverse: disable the service, detach the observer and footer,
     * then cancel the idle timer; does nothing when listening is already stopped.
     */
    private void stopListeLocation()
    {
        if (mLocService != null)
        {
            mLocService.disableListener();
            _stopLocationListener();
            if (mLocationInactiveTimer  != null)
            {
                mLocationInactiveTimer.cancel();
            }
        }
    }
    
    private void _startLocationListener()
    {
        // Guarded by mLocService so repeated calls while listening do not add a second observer or
        // a second footer view.
        if (mLocService == null)
        {
            mLocService = BaseClientApp.getLocationService();
            mLocListener = new IObserver<Object, LocationExtension>()
            {
                @Override
                public void update(Observable<Object, LocationExtension> observable, final Object o,
                        final LocationExtension loc)
                {
                    // Service updates may come from another thread, so the fix is posted to the UI
                    // thread; mLocationFixCount is read when the runnable runs, not when the
                    // update arrives.
                    BaseActivity.this.mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            BaseActivity.this.onLocationGet(loc, mLocationFixCount);
                        }
                    });
                }
            };
            if (mLocService != null)
            {
                mLocService.getListenPort().add(mLocListener);
            }
            // The footer is placed in the stub slot at the standard footer height and hidden when
            // setShowLocView(false) was called earlier.
            mLocFooterView = new LocationFooterView(this, null);
            LinearLayout stubSlot = super.getStubSlot();
            View view = mLocFooterView.getView();
            int height = getResources().getDimensionPixelSize(R.dimen.footer_tip_height);
            stubSlot.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
            ViewUtils.setVisibleOrGone(view, mShowLocView);
            
            // Lets the footer show the last known location, or a no-location state, straight away
            // before the first new fix arrives.
            onLocationListenerStart();
        }
    }

    private void _stopLocationListener()
    {
        if (mLocService != null)
        {
            mLocService.getListenPort().remove(mLocListener);
            // Nulling the service is the marker that listening is stopped; startListenLocation and
            // onUserInteraction both check it.
            mLocService = null;
            mLocListener = null;
            if (mLocFooterView != null)
            {
                LinearLayout stubSlot = super.getStubSlot();
                View v = mLocFooterView.getView();
                stubSlot.removeView(v);
            }
        }
    }
    
    /**
     * Default start hook: fills the footer from the service's cached location; subclasses that
     * override it and want the footer filled need to call super.
     */
    protected void onLocationListenerStart()
    {
        if (mLocFooterView != null)
        {
            ILocationService locService = BaseClientApp.getLocationService();
            if (locService != null)
            {
                SimpleLocation sloc = locService.getLastSimpleLocation();
                if (sloc == null)
                {
                    mLocFooterView.showNoLocation();
                } else
                {
                    mLocFooterView.showLocation(sloc);
                }
            }
        }
    }
    
    /**
     * Handles each fix on the UI thread: refreshes the footer address in the background, records
     * the nearest city as the automatic city, and runs onFirstTimeLocationGet only for the fix
     * that arrives when the counter is zero.
     */
    protected void onLocationGet(final LocationExtension loc, int fixCounter)
    {
        mLocationGot = true;
        
        if (mLocFooterView != null)
        {
            // The address lookup runs on a worker thread because reverse geocoding can block; the
            // reaction then shows the address or the no-location state.
            ActPackRunner.threadRun(new ActPack<SimpleLocation>()
            {
                @Override
                protected IAction<SimpleLocation> createAction()
                {
                    return new SingleAction<SimpleLocation>()
                    {
                        @Override
                        public TResult<SimpleLocation> execute()
                        {
                            ILocationService locSvr = BaseClientApp.getLocationService();
                            TResult<SimpleLocation> res = new TResult<SimpleLocation>();
                            SimpleLocation sloc = locSvr.getLastSimpleLocation();
                            String address = sloc.Address;
                            // Reverse geocoding happens only when the cached location has no
                            // address; the result is written back to the service, so later fixes
                            // can reuse it.
                            if (StringUtils.isEmpty(address))
                            {
                                address = AddressUtils.convertLocationToAddress(
                                        BaseActivity.this, loc.Loc, AddressUtils.generatePrefix(loc));
                                sloc.Address = address;
                                locSvr.externalUpdateLastSimpleLocation(sloc);
                            }
                            res.setValue(sloc);
                            return res;
                        }
                        
                        @Override
                        public boolean isValid(SimpleLocation res, Object error)
                        {
                            // A null location counts as failure, which makes the reaction show the
                            // no-location state.
                            return res != null;
                        }
                    };
                }

                @Override
                protected IReaction<SimpleLocation> createReaction()
                {
                    return new Reaction<SimpleLocation>()
                    {
                        @Override
                        public void onSuccess(SimpleLocation result)
                        {
                            mLocFooterView.showLocation(result);
                            super.onSuccess(result);
                        }

                        @Override
                        public void onFail(SimpleLocation result, Object error)
                        {
                            mLocFooterView.showNoLocation();
                            super.onFail(result, error);
                        }
                    };
                }
            }, "BaseActivity.LocView");
        }
        /************update auto city start************/
        SimpleLocation sloc = LocationUtils.convertToSimple(loc) ;
        IDataAccess da = BaseClientApp.getClient().getDataAccess();
        OCity realCity = LocalCityHelper.getNearestCity(sloc);
        
        // Both ids fall back to -1 when they cannot be converted; for example nearest city 10 with
        // stored auto city 20 stores 10 and opens the city switch screen, while equal ids do
        // nothing.
        if (realCity != null)
        {
            long realCityId = PrimeTypeUtils.toLong(realCity.getId(), -1L);
            long autoCityId = PrimeTypeUtils.toLong(LocalCityHelper.getAutoCityCode(da), -1L);
            if (realCityId != autoCityId)
            {
                LocalCityHelper.updateAutoCityCode(da, realCityId);
                // A screen that is itself the city switcher returns true from isCitySwitcher, so
                // it does not open another copy of itself.
                if (!isCitySwitcher())
                {
                    IVisualManager vm = BaseClientApp.getVisMapping();
                    Class<?> cityClass = vm.getSwitchCityActivityClass();
                    if (cityClass != null)
                    {
                        Intent intent = new Intent(BaseClientApp.getInstance(), cityClass);
                        startActivity(intent);
                    }
                }
            }
        }
        /************update auto city end************/
        
        if (fixCounter == 0)
        {
            onFirstTimeLocationGet(loc);
        }
        mLocationFixCount++;
    }
    
    /**
     * Empty hook for subclasses; called once per counted sequence of fixes, before the counter is
     * incremented.
     */
    protected void onFirstTimeLocationGet(final LocationExtension loc)
    {
        
    }
    
    public boolean isNeedsCompass()
    {
        return mNeedsCompass;
    }
    
    public void setNeedsCompass(boolean needs)
    {
        mNeedsCompass = needs;
    }
    
    /**
     * Default refresh produces null, which the default success test treats as failure, so a
     * subclass has to override both to get a successful refresh.
     */
    protected Object pulldownViewRefreshAction()
    {
        return null;
    }

    /**
     * Used as the pack's isValid check; only a non-null result counts as success by default.
     */
    protected boolean pulldownViewRefreshIsSuccess(Object obj)
    {
        return obj != null;
    }

    protected void pulldownViewRefreshSuccess(Object result)
    {
    }

    protected void pulldownViewRefreshFail(Object result)
    {
    }
    
    public boolean isListenDownloader()
    {
        return mListenDownloader;
    }
    
    public void setListenDownloader(boolean needs)
    {
        mListenDownloader = needs;
    }

    /**
     * Detaches any earlier listener first, so a repeated resume never registers the observer
     * twice; the port is looked up once and kept, and stays null if the download service is
     * missing.
     */
    private void startListenDownloader()
    {
        endListenDownloader();

        if (mDownloadListenPort == null)
        {
            DataDownloadServiceBase downloadService = BaseClientApp.getDataDownloadService();
            if (downloadService != null)
            {
                mDownloadListenPort = downloadService.getListenPort();
            }
        }
        if (mDownloadListener == null)
        {
            mDownloadListener = new IObserver<Object, DataDownloadStatus>()
            {
                @Override
                public void update(Observable<Object, DataDownloadStatus> observable,
                        Object sender, final DataDownloadStatus value)
                {
                    BaseActivity.this.mHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            BaseActivity.this.onDataDownloadMessage(value);
                        }
                    });
                }
            };
        }
        // The status view is made once, hidden, and kept across pauses; onDataDownloadMessage
        // shows it when a start node or task message arrives.
        if (mDownloadStatusView == null)
        {
            mDownloadStatusView = new FooterStatusView(this, null);
            LinearLayout stubSlot = super.getStubSlot();
            View view = mDownloadStatusView.getView();
            view.setVisibility(View.GONE);
            int height = getResources().getDimensionPixelSize(R.dimen.footer_tip_height);
            stubSlot.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        if (mDownloadListenPort != null)
        {
            mDownloadListenPort.add(mDownloadListener);
        }
    }

    /**
     * Dropping the listener makes the next startListenDownloader build a fresh one; the cached
     * port is kept.
     */
    private void endListenDownloader()
    {
        if (mDownloadListenPort != null && mDownloadListener != null)
        {
            mDownloadListenPort.remove(mDownloadListener);
            mDownloadListener = null;
        }
    }

    /**
     * Messages with STATUS_NONE are ignored; node types only show or hide the footer, and only
     * TYPE_TASK messages change its text, chosen by status.
     */
    protected void onDataDownloadMessage(DataDownloadStatus value)
    {
        // The view exists whenever this runs, because the observer that posts these messages is
        // attached only after startListenDownloader has created it.
        View infoView = mDownloadStatusView.getView();
        DTask task = value.Task;
        DDStatus status = value.Status;
        if (status != DDStatus.STATUS_NONE)
        {
            String actionStr = "";
            DDType type = task.type();
            switch (type)
            {
            case TYPE_NONE:
                ViewUtils.setVisibleOrGone(infoView, false);
                return;
            case TYPE_TASK:
                actionStr = task.actionString();
                break;
            case TYPE_START_NODE:
                ViewUtils.setVisibleOrGone(infoView, true);
                return;
            case TYPE_END_NODE:
                ViewUtils.setVisibleOrGone(infoView, false);
                return;
            }

            // Reached only for TYPE_TASK; for example a task in STATUS_FAILED shows the fail text
            // built from the task's action string, while START and RUNNING both show the
            // in-progress text.
            ViewUtils.setVisibleOrGone(infoView, true);
            ActionStringSet strSet = new ActionStringSet(this, actionStr);
            switch (status)
            {
            case STATUS_START:
                mDownloadStatusView.setContent(strSet.getActingStr(), true);
                break;
            case STATUS_RUNNING:
                mDownloadStatusView.setContent(strSet.getActingStr(), true);
                break;
            case STATUS_SUCCESS:
                mDownloadStatusView.setContent(strSet.getSuccessStr(), true);
                break;
            case STATUS_FAILED:
                mDownloadStatusView.setContent(strSet.getFailStr(), true);
                break;
            }
        }
    }

    /**
     * Debug-only display of RPC calls, active only while DebugHelper.shouldShowRpcCall is true; it
     * first calls stopListenRpcCall so a receiver is never registered twice.
     */
    private void startListenRpcCall()
    {
        if (DebugHelper.shouldShowRpcCall())
        {
            stopListenRpcCall();

            if (mRpcCallReceiver == null)
            {
                mRpcCallReceiver = new OnRpcCallReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("action.rpc.invoke");
            registerReceiver(mRpcCallReceiver, intentFilter);

            // The view is added to the info slot and visible from the start; stopListenRpcCall
            // removes and drops it, so each resume builds a new one.
            if (mRpcCallView == null)
            {
                mRpcCallView = new FooterStatusView(this, null);
                LinearLayout stubSlot = super.getInfoSlot();
                View view = mRpcCallView.getView();
                view.setVisibility(View.VISIBLE);
                int height = getResources().getDimensionPixelSize(R.dimen.footer_tip_height);
                stubSlot.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, height);
                
                view.setOnClickListener(new View.OnClickListener()
                {
                    public void onClick(View v)
                    {
                        // The last request is kept as the view's tag by OnRpcCallReceiver; clicks
                        // before any request arrives find no tag and do nothing.
                        Object tagObj = mRpcCallView.getView().getTag();
                        if (tagObj != null && tagObj instanceof ORequest)
                        {
                            final ORequest request = (ORequest)tagObj;
                            Context cxt = v.getContext();
                            AlertDialog dialog = new AlertDialog.Builder(cxt)
                            .setIcon(R.drawable.alert_dialog_icon)
                            .setTitle("Rpc Call")
                            .setMessage(ORequestHelper.toRichString(request))
                            .setPositiveButton("Re-Invoke", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int whichButton)
                                {
                                    ORequestHelper.reInvoke(request);
                                }
                            })
                            .setNeutralButton("Context", new DialogInterface.OnClickListener()
                            {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i)
                                {
                                    Intent intent = BaseMoreFuncActivity.makeViewRpcRequestLogIntent(BaseActivity.this);
                                    startActivity(intent);
                                }
                            })
                            .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                            {
                                public void onClick(DialogInterface dialog, int whichButton)
                                { }
                            }).create();
                            dialog.show();
                        }
                    }
                });
            }
        }
    }
    
    /**
     * Undoes startListenRpcCall under the same debug check; if that check changes between resume
     * and pause, the receiver stays registered.
     */
    private void stopListenRpcCall()
    {
        if (DebugHelper.shouldShowRpcCall())
        {
            if (mRpcCallReceiver != null)
            {
                unregisterReceiver(mRpcCallReceiver);
                mRpcCallReceiver = null;
            }
            if (mRpcCallView != null)
            {
                LinearLayout stubSlot = super.getInfoSlot();
                View view = mRpcCallView.getView();
                view.setVisibility(View.GONE);
                stubSlot.removeView(view);
                mRpcCallView = null;
            }
        }
    }
    
    /**
     * Must be called before setContentView, which is where the back button is set up.
     */
    protected void setBackable(boolean able)
    {
        mBackable = able;
    }
    
    protected void setHomeable(boolean able)
    {
        mHomeable = able;
    }
    
    /**
     * Every subclass gets the header-style layout setter, which supplies the header used by
     * setTitle and setContentView.
     */
    @Override
    protected IHBFLayoutSetter createLayoutSetter()
    {
        return new HBFSetHeader();
    }
    
    @Override
    public HeaderView getHeader()
    {
        return super.getHeader();
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        // The base layout is built first, so mLayoutRoot and the header exist for the code below.
        super.setContentView(view, params);
        
        Activity parent = getParent();
        // Top-level screens get the shared background resource; activities embedded in a parent
        // stay transparent so the parent's background shows through.
        if (parent == null)
        {
            int res = VisualMasterBase.getInstance().setupGeneralActivityBackground(this);
            mLayoutRoot.setBackgroundResource(res);
        } else
        {
            mLayoutRoot.setBackgroundColor(Color.TRANSPARENT);
        }
        
        HeaderView header = getHeaderHolder();
        if (header != null)
        {
            // Reapplying the current title sends it to the header, since setTitle prefers the
            // header once one exists.
            setTitle(getTitle());
            // Back and home buttons go only on top-level screens; embedded activities rely on
            // their parent's header.
            if (getParent() == null)
            {
                if (mBackable)
                {
                    HeaderViewHelper.setupButton(this, header.mButtonLeft,
                            R.string.title_go_back, false);
                }
                if (mHomeable)
                {
                    HeaderViewHelper.setupButton(this, header.mButtonRight,
                            R.string.title_go_home, false);
                }
            }
        }
    }
    
    /**
     * Returns the header, or null when the layout has none, since instanceof is false for null.
     */
    private HeaderView getHeaderHolder()
    {
        HeaderView header = super.getHeader();
        if (! (header instanceof HeaderView))
            header = null;
        
        return header;
    }
    
    @Override
    public void setTitle(CharSequence title)
    {
        // With a header the title goes only into it; without one the activity's own title is used.
        HeaderView header = getHeaderHolder();
        if (header != null)
        {
            header.setTitle(title);
        } else
        {
            super.setTitle(title);
        }
    }
    
    @Override
    public void setTitle(int titleId)
    {
        // Resource titles go through the string overload so they also reach the header.
        setTitle(getString(titleId));
    }
    
    /**
     * Default returns null, meaning this screen has no tips to show in onResume.
     */
    protected TipsVisualSet getTipsVisualSet()
    {
        return null;
    }
    
    /**
     * Hook run when a user switch completes; by default it reloads the screen.
     */
    protected void onSwitchUserFinished()
    {
        doReload();
    }
    
    public boolean canReload()
    {
        // For example, a screen without login can always reload, while a login screen can reload
        // only when the active account id is not -1.
        boolean itCan = !mNeedsLogin || (AccountUtils.getActivieAccountId() != -1L);
        return itCan;
    }
    
    /**
     * Empty reload for subclasses; called after a user switch through the receiver below.
     */
    public void doReload()
    {
    }
    
    class OnSwitchUserReceiver extends SwitchUserReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // A switch that leaves no current account (id -1) is ignored, so screens do not reload
            // without a user; otherwise onSwitchUserFinished runs and then doReload.
            if (BaseClientApp.getClient().getCurrentAccountId() != -1L)
            {
                BaseActivity.this.onSwitchUserFinished();
                BaseActivity.this.doReload();
            }
        }
    }
    
    protected boolean skipAutoOrientation()
    {
        return false;
    }
    
    /**
     * Bindings are saved and restored with the instance state, so each key should be unique within
     * one activity.
     */
    protected void addListViewStateBinding(ListView lv, String key)
    {
        mListViewStates.addListViewBinding(lv, key);
    }
    
    protected boolean isCitySwitcher()
    {
        return false;
    }
    
    /**
     * Cancelling the GPS dialog closes only a top-level screen; an embedded activity stays so its
     * parent is not left with an empty slot.
     */
    private void onSetGpsCancel()
    {
        Activity act = getParent();
        
        boolean hasParent = false;
        if (act != null)
        {
            hasParent = true;
        }
        if (!hasParent)
        {
            finish();
        }
    }

    /**
     * Needs mLocService set, which startListenLocation checks before calling; returns true only
     * when the service could set up a provider.
     */
    private boolean testGps()
    {
        boolean result = false;
        boolean gpsOk = mLocService.setupBestProvider();

        if (!gpsOk)
        {
            final Activity activity = this;
            // The dialog's positive action opens the system location settings for a result; the
            // negative action goes through onSetGpsCancel.
            CustomDialog cd = new CustomDialog(this, R.string.gps_error,
                    R.string.gps_error_reset_now, new ICommand()
                    {
                        @Override
                        public void execute()
                        {
                            Intent intent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivityForResult(intent,
                                    R.id.REQUEST_CODE_LOCATION_SOURCE_SETTINGS);
                        }
                    }, new ICommand()
                    {
                        @Override
                        public void execute()
                        {
                            onSetGpsCancel();
                        }
                    });
            cd.show();
        } else
        {
            result = true;
        }
        return result;
    }
    
    @Override
    public void uncaughtException(Thread thread, Throwable ex)
    {
        // The error is reported first so it is recorded before the process goes down.
        ErrorManager.fireUnExpectedError(ex);
        Intent restartIntent = new Intent("rx.hiicard.client.action.restart");
        // Limiting the broadcast to this package, together with the token, keeps the restart
        // request inside the app.
        restartIntent.setPackage(getPackageName());
        restartIntent.putExtra(EXTRA_KEY_RESTART_TOKEN, RESTART_TOKEN);
        sendBroadcast(restartIntent);
        if (thread == getMainLooper().getThread())
        {   // the main thread cannot deliver the broadcast any more, restart here
            // Calling the receiver directly with the same intent passes the token check, so the
            // restart still happens even though the main thread cannot deliver broadcasts.
            new KillProcessReceiver().onReceive(this, restartIntent);
        }
    }
    
    class KillProcessReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Broadcasts without the token of this process load are dropped, so only a crash in
            // this process triggers a restart.
            if (!RESTART_TOKEN.equals(intent.getStringExtra(EXTRA_KEY_RESTART_TOKEN)))
            {
                return;
            }
            // Finish, relaunch through the saved PendingIntent, then exit; the relaunch is
            // requested before System.exit because nothing runs after it.
            finish();
            if (mIntentForRestart != null)
            {
                try
                {
                    mIntentForRestart.send();
                } catch (PendingIntent.CanceledException e)
                {
                    ErrorManager.fireUnExpectedError(e);
                }
            }
            System.exit(2);
        }
    }

    /**
     * Debug receiver registered only while RPC display is on; it shows the latest request's
     * readable parameters and keeps the request as the tag for the click dialog.
     */
    class OnRpcCallReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (mRpcCallView != null)
            {
                // The request travels as a serializable extra under "data.key"; the cast assumes
                // that sender's type.
                ORequest request = (ORequest)intent.getSerializableExtra("data.key");
                mRpcCallView.setContent(ORequestHelper.requestReadableParams(request), false);
                mRpcCallView.getView().setTag(request);
            }
        }
    }
}
