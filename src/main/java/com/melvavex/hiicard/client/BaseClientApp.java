/*
 * Android Application base that builds its shared helpers in onCreate and brings the client up
 * lazily, the first time a static accessor runs. Each accessor goes through initializeIfNot, which
 * runs initialize once on a starter thread while the caller blocks. initialize picks the server
 * from a saved index, starts the IClient, upgrades the database, binds three services, builds the
 * visual mapping and loads the default account. Along the way it emits Start and StartDone on
 * EventPort as mStatus moves from Starting to Running, and unInitialize undoes these steps in
 * reverse. Subclasses supply the service actions and the location, login and visual solutions. The
 * static accessors dereference sInstance, so they need onCreate to have run.
 */
package com.melvavex.hiicard.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.sqlite.SQLiteConstraintException;
import android.os.IBinder;
import android.util.Log;

import com.melvavex.R;
import com.melvavex.android.camera.IOpenCamera;
import com.melvavex.android.data.DataDownloadServiceBase;
import com.melvavex.android.error.ContextErrorReaction;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.boardcast.LoginStatusReceiver;
import com.melvavex.hiicard.client.login.LoginSolutionBase;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.RpcObserver;
import com.melvavex.hiicard.client.version.VersionServiceBase;
import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OLocalSetting;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.error.ErrorHandler;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.server.RpcErrorCommand;
import com.melvavex.hiicard.logic.server.RpcErrorCode;
import com.melvavex.hiicard.logicimp.ClientDes;
import com.melvavex.hiicard.logicimp.ClientManager;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.server.ServerSelector;
import com.melvavex.hiicard.utils.DatabaseUpgradeHelper;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalAccountHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalSettingHelper;
import com.melvavex.hiutils.utils.IFileManager;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;
import com.melvavex.utils.FileManager;

import java.util.List;

public abstract class BaseClientApp extends Application
		implements
			Thread.UncaughtExceptionHandler {
	/**
	 * Set in onCreate; setDisplay dereferences it, so it must not be called earlier.
	 */
	private static Evironment mEnv = null;
	private static IFileManager sFileManager;
	private static BaseClientApp sInstance;
	/**
	 * Non-null only while a starter thread runs initialize; written and waited on under
	 * sInitDoneWaiter.
	 */
	private static Thread mStartUpThread;
	/**
	 * Serializes callers of initializeIfNot so only one starter thread is created at a time.
	 */
	private static Object mStartUpLock = new Object();;
	/**
	 * Monitor the starter thread notifies when it finishes, whether initialize returned or threw.
	 */
	private static Object sInitDoneWaiter = new Object();

	/**
	 * Public and created in setupErrorManager only when null, so a value assigned beforehand is
	 * the one registered.
	 */
	public IObserver<Object, Object> mOnErrorInvoke;
	public IObserver<Object, RpcErrorCommand> mRpcErrorExecutor;
	private IClient mClient;

	private RpcObserver mRpcObserver;
	private LoginStatusReceiver mLoginStatusReceiver = null;
	private LoginSolutionBase mLoginSolution = null;

	/**
	 * Volatile because initializeIfNot reads it without a lock from any thread; set true only
	 * after onInitialize returns.
	 */
	private volatile boolean mInitialized;
	private ClientStatus mStatus;

	public final Observable<BaseClientApp, ClientEvent> EventPort = new Observable<BaseClientApp, ClientEvent>();
	private IVisualManager mVisMapping;
	// Services
	private VersionServiceBase mVersionService;
	/**
	 * The bound service must hand back a VersionServiceBase.MyBinder, otherwise the cast throws;
	 * the field stays null until the connection arrives.
	 */
	private ServiceConnection mVerSvrCon = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mVersionService = ((VersionServiceBase.MyBinder) service)
					.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mVersionService = null;
		}

	};
	private ILocationService mLocationService;

	/**
	 * Unwraps the binder through the subclass's location solution; when getLocationSolution
	 * returns null the service field stays null.
	 */
	private ServiceConnection mLocSvrCon = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			ILocationSolution locS = getLocationSolution();
			if (locS != null) {
				mLocationService = locS.getLocationService(service);
			}
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mLocationService = null;
		}

	};
	private DataDownloadServiceBase mDataDownloadService;
	private ServiceConnection mDownloadSvrCon = new ServiceConnection() {

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			mDataDownloadService = ((DataDownloadServiceBase.MyBinder) service)
					.getService();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			mDataDownloadService = null;
		}

	};

	public static void setDisplay(Activity act) {
		mEnv.setDisplay(act);
	}

	@Override
	public void onCreate() {
		// Installed first so exceptions thrown by the rest of onCreate also reach
		// uncaughtException instead of the previous default handler.
		Thread.setDefaultUncaughtExceptionHandler(this);

		Log.v("BaseClientApp", "Hiicard App Create");
		mInitialized = false;
		mStatus = ClientStatus.Nothing;

		super.onCreate();

		mRpcObserver = new RpcObserver(this);

		mLoginStatusReceiver = new LoginStatusReceiver();
		mLoginStatusReceiver.register(this);
		mLoginSolution = this.createLoginSolution();
		ClientDes.init(this);
		sFileManager = new FileManager(this);
		mEnv = new Evironment(this);
		// Assigned last; the static accessors and BasePreferenceSetting's static block read it.
		sInstance = this;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		unInitialize();
		mLoginStatusReceiver.unregister();
		Log.v("BaseClientApp", "Hiicard App Terminate");
	}

	/**
	 * Guarded by mInitialized, so a second starter thread that runs after a completed start does
	 * nothing.
	 */
	private void initialize() {
		if (!mInitialized) {
			mStatus = ClientStatus.Starting;
			EventPort.notifyObservers(this, ClientEvent.Start);
			setupErrorManager();

			// Read Server Url from user preference
			// then pass it to the ServerSelector
			String[] servers = getResources().getStringArray(
					R.array.server_options);
			ServerSelector.setServers(servers);

			if (MetaManager.Instance() == null) {
				MetaManager.init(null);
			}
			// The saved value is an index into server_options, defaulting to 0, the first entry;
			// for example a stored 2 selects servers[2], and an index past the array's end throws.
			int selSerId = getSharedPreferences(
					Constants.Preferences.SERVER_SETTING_DICT_NAME,
					Context.MODE_PRIVATE).getInt(
					Constants.Preferences.SERVER_SETTING_SERVER_URL_KEY, 0);
			String serv = servers[selSerId];
			ServerSelector.setServer(serv);

			// Reuses a client ClientManager already holds and creates one with this context only
			// when none exists.
			mClient = ClientManager.getClient();
			if (mClient == null) {
				mClient = ClientManager.getClient(this);
			}

			if (!mClient.isStarted()) {
				mClient.start();
			}

			// Test database status, and upgrade it if needs.
			try {
				DatabaseUpgradeHelper helper = new DatabaseUpgradeHelper();
				helper.performUpgradeIfNeeds(mClient, this);
			} catch (Exception e) {
				ErrorManager.fireUnExpectedError(e);
				new AlertDialog.Builder(this).setTitle("ERROR")
						.setMessage("DATABASE ERROR")
						.setPositiveButton("QUIT",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										mClient.getDatabaseManager()
												.dropLocalTables();
										android.os.Process
												.killProcess(android.os.Process
														.myPid());
									}
								}).show();
			}

			// Bind Services
			Intent verServiceIntent = new Intent(getVersionServiceAction()).setPackage(getPackageName());
			// Binding is asynchronous: the service fields are filled by the connection callbacks,
			// so the service getters can still return null right after initialize.
			boolean verBindOk = bindService(verServiceIntent, mVerSvrCon,
					Context.BIND_AUTO_CREATE);
			if (!verBindOk) {
				Log.v("", "");
			}

			Intent locServiceIntent = new Intent(getLocationServiceAction()).setPackage(getPackageName());
			boolean locBindOk = bindService(locServiceIntent, mLocSvrCon,
					Context.BIND_AUTO_CREATE);
			if (!locBindOk) {
				Log.v("", "");
			}

			Intent downloadServiceIntent = new Intent(
					getDataDownloaderServiceAction()).setPackage(getPackageName());
			boolean downloadBindOk = bindService(downloadServiceIntent,
					mDownloadSvrCon, Context.BIND_AUTO_CREATE);
			if (!downloadBindOk) {
				Log.v("", "");
			}

			// Get Visual Mapping
			mVisMapping = createVisMapping();

			// Runs before mInitialized is set, while a caller holding mStartUpLock waits, so code
			// here must not call accessors that go through initializeIfNot or the starter thread
			// blocks on that lock.
			onInitialize();
			mInitialized = true;
			// The RPC observer is attached only in development builds; unInitialize removes it
			// under the same check.
			if (DebugHelper.isInDevelopement()) {
				mClient.getRpcInvoker().getListenPort().add(mRpcObserver);
			}

			List<OAccount> users = LocalAccountHelper
					.readUserList(mClient.getDataAccess());
			// The picked account becomes current whatever it is; the access counter below is
			// bumped only when isAnIObject accepts it.
			OAccount loadAccount = LocalAccountHelper.pickDefaultOne(users);
			mClient.setCurrentAccount(loadAccount);
			
			if (IObjectHelper.isAnIObject(loadAccount)) {
				LocalSettingHelper lsh = LocalSettingHelper.newInstance(mClient
						.getDataAccess());
				OLocalSetting ls = lsh.getLocalSetting();
				// A missing or unparseable count reads as the default 0, so the first recorded
				// access stores 1.
				int ascCount = PrimeTypeUtils.toInt(ls.AccountAccessCount, 0);
				ls.AccountAccessCount = ascCount + 1;
				lsh.submit(ls);
			}

			// Observers of StartDone still see mStatus as Starting; it becomes Running just after.
			EventPort.notifyObservers(this, ClientEvent.StartDone);
			mStatus = ClientStatus.Running;
		}
	}

	private void unInitialize() {
		// Cleared first, so accessor calls after this point start a fresh initialization.
		mInitialized = false;
		mStatus = ClientStatus.Stoping;
		EventPort.notifyObservers(this, ClientEvent.Stop);
		unbindServiceIfBound(mVerSvrCon);
		unbindServiceIfBound(mLocSvrCon);
		unbindServiceIfBound(mDownloadSvrCon);

		if (DebugHelper.isInDevelopement() && mClient != null) {
			mClient.getRpcInvoker().getListenPort().remove(mRpcObserver);
		}
		// The client is stopped only if running and always dropped, so the next initialize asks
		// ClientManager again.
		if (mClient != null) {
			if (mClient.isStarted())
				mClient.stop();
			mClient = null;
		}
		onUnInitialize();
		EventPort.notifyObservers(this, ClientEvent.StopDone);
		mStatus = ClientStatus.Nothing;
	}

	private void unbindServiceIfBound(ServiceConnection con) {
		try {
			unbindService(con);
		} catch (IllegalArgumentException e) {
			// the connection was never bound
		}
	}

	protected void onInitialize() {
		;
	}

	/**
	 * Runs on every initialize: each observer is created once but added to its ErrorManager port
	 * on each call.
	 */
	protected void setupErrorManager() {
		// Install exception throw handler which help us to detect
		// the error, exception which had been thrown but not been
		// handled.
		ErrorHandler eh = ErrorManager.getInstance();

		// ---------- Rpc Error Executor ----------
		if (mRpcErrorExecutor == null) {
			mRpcErrorExecutor = new IObserver<Object, RpcErrorCommand>() {

				@Override
				public void update(Observable<Object, RpcErrorCommand> observable,
						Object sender, RpcErrorCommand command) {
					// A USER_NOT_LOGIN reply to any request other than login clears the active
					// account's token and broadcasts a login trigger; a login request is skipped,
					// and the string concatenation turns a null request into "null" instead of
					// throwing.
					if (RpcErrorCode.USER_NOT_LOGIN == command.getErrorCode()) {
						if (!("" + command.getRequest()).equals("login")) {
							OAccount account = AccountUtils.getActivieAccount();
							if (account != null) {
								account.Token = null;
								LoginStatusReceiver
										.sendBroadcastTriggerLogin(BaseClientApp.this);
							}
						}
					}
				}

			};
		}
		eh.getRpcActionPump().add(mRpcErrorExecutor);

		// ---------- Error Invoker ----------
		if (mOnErrorInvoke == null) {
			mOnErrorInvoke = new IObserver<Object, Object>() {

				@Override
				public void update(Observable<Object, Object> observable,
						Object sender, Object error) {
					// Logs the thread, then every stack frame of a NullPointerException or the
					// text of a constraint failure, then prints any Exception's stack trace and
					// logs any non-null error.
					String TAG = "Handle Error in BaseClientApp";

					Log.v(TAG,
							"Thread Name: " + Thread.currentThread().getName());

					if (error instanceof NullPointerException) {
						NullPointerException npe = (NullPointerException) error;
						StackTraceElement[] stes = npe.getStackTrace();
						for (@SuppressWarnings("unused")
						StackTraceElement st : stes) {
							Log.v(TAG, "Hiicard: " + st.toString());

						}
					} else if (error instanceof SQLiteConstraintException) {
						SQLiteConstraintException sqlE = (SQLiteConstraintException) error;
						Log.v(TAG, sqlE.toString());
					}

					if (error != null) {
						if (error instanceof Exception) {
							Exception exp = (Exception) (error);
							exp.printStackTrace();
						}
						Log.v(TAG, error.toString());
					}
				}

			};
		}
		ErrorManager.ErrorListener().add(mOnErrorInvoke);
	}

	protected void onUnInitialize() {
		;
	}

	/**
	 * Double-checked start: under the lock, a null mStartUpThread means none is running, so one is
	 * created and the caller waits. A second caller that passed the outer check blocks on the
	 * lock, then starts its own thread, whose initialize finds mInitialized true and returns at
	 * once.
	 */
	private static void initializeIfNot() {
		if (!sInstance.mInitialized) {

			synchronized (mStartUpLock) {
				if (mStartUpThread == null) {
					mStartUpThread = new Thread("Application.Starter") {

						@Override
						public void run() {
							try {
								sInstance.initialize();
								// Thread.run with no Runnable does nothing here.
								super.run();
								// Reached only when initialize returns normally; the finally block
								// releases waiters either way.
								Thread.currentThread().setName("App Init Done");
							} finally {
								synchronized (sInitDoneWaiter) {
									mStartUpThread = null;
									sInitDoneWaiter.notify();
								}
							}
						}

					};
					try {
						// Starting inside the monitor means the starter's notify, which needs the
						// same monitor, cannot come before wait begins; the loop also absorbs
						// spurious wake-ups.
						synchronized (sInitDoneWaiter) {
							mStartUpThread.start();
							while (mStartUpThread != null) {
								sInitDoneWaiter.wait();
							}
						}
					} catch (InterruptedException e) {
						// On interruption the caller returns, possibly before initialization has
						// finished.
						ErrorManager.fireUnExpectedError(e);
					}
				}
			}
		}
	}

	/**
	 * Builds a ContextErrorReaction for the given context over the shared ErrorManager instance.
	 */
	public void setupDefaultErrorHandler(Context cxt) {
		// Install exception throw handler which help us to detect
		// the error, exception which had been thrown but not been
		// handled.
		@SuppressWarnings("unused")
		ErrorHandler eh = ErrorManager.getInstance();
		new ContextErrorReaction(cxt, eh);
	}

	public static void start() {
		initializeIfNot();
	}

	/**
	 * Tears down on the calling thread without taking mStartUpLock.
	 */
	public static void stop() {
		sInstance.unInitialize();
	}

	public static Application getApplication() {
		return sInstance;
	}

	/**
	 * With needInit false it returns without starting the client, and null before onCreate.
	 */
	public static BaseClientApp getInstance(boolean needInit) {
		if (needInit) {
			initializeIfNot();
		}
		return sInstance;
	}

	public static BaseClientApp getInstance() {
		return getInstance(true);
	}

	public static IClient getClient() {
		initializeIfNot();
		return sInstance.mClient;
	}

	public static LoginStatusReceiver getLoginStatusReceiver() {
		initializeIfNot();
		return sInstance.mLoginStatusReceiver;
	}

	public static LoginSolutionBase getLoginSolution() {
		initializeIfNot();
		return sInstance.mLoginSolution;
	}

	public static IFileManager getFileManager() {
		initializeIfNot();
		return sFileManager;
	}

	public static IVisualManager getVisMapping() {
		initializeIfNot();
		return sInstance.mVisMapping;
	}

	/**
	 * Subclasses supply the service intent actions, bound within the app's own package, and the
	 * solutions and mapping used during initialize.
	 */
	public abstract String getVersionServiceAction();

	public abstract String getLocationServiceAction();

	public abstract String getDataDownloaderServiceAction();

	public abstract ILocationSolution getLocationSolution();

	public abstract boolean goHomeActivity(Activity act);

	protected abstract IVisualManager createVisMapping();

	protected abstract LoginSolutionBase createLoginSolution();

	protected abstract HiicardAppInfoBase createHiicardAppInfo(Application app);

	/**
	 * Null until the binding connects, or after it disconnects; the same holds for the other two
	 * service getters.
	 */
	public static VersionServiceBase getVersionService() {
		initializeIfNot();
		return sInstance.mVersionService;
	}

	public static ILocationService getLocationService() {
		initializeIfNot();
		return sInstance.mLocationService;
	}

	public static DataDownloadServiceBase getDataDownloadService() {
		initializeIfNot();
		return sInstance.mDataDownloadService;
	}

	/**
	 * Reflects the last lifecycle step reached; read without locking.
	 */
	public ClientStatus getStatus() {
		return mStatus;
	}

	/**
	 * Goes through getVisMapping, so the first call also starts the client.
	 */
	public static void startObjectActivity(Context context,
			Class<? extends IObject> cls, Long id, IObject value) {
		getVisMapping().startObjectActivity(context, cls, id, value);
	}

	/**
	 * Returns null here; subclasses override to offer sharing, and createCameraOpener does the
	 * same for the camera.
	 */
	public IShare getShareInterface() {
		return null;
	}

	public IOpenCamera createCameraOpener() {
		return null;
	}

	public VisualMasterBase createVisualMaster() {
		return new VisualMasterBase();
	}

	/**
	 * Reports the failure, then tears down if any of the three bound services is missing and
	 * reinitializes; when all are connected and the client is already initialized, initializeIfNot
	 * does nothing.
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		ErrorManager.fireUnExpectedError(ex);

		// we don't allow app to quit; restart the client instead.
		if (null == mVersionService || null == mLocationService
				|| null == mDataDownloadService) {
			unInitialize();
		}
		initializeIfNot();
	}
}
