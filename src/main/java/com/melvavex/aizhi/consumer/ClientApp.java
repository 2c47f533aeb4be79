/*
 * Application object for the consumer app, supplying the base client framework with its visual
 * manager, login solution, app info, share interface, service action names and location solution.
 * Initialization creates the share object, sets up preferences and binds the updates scan service;
 * uninitialization unbinds it. The bound service reaches callers through getUpdatesScanService
 * once the connection callback has run. Going home records whether the caller was the login screen
 * before starting the main frame.
 */
package com.melvavex.aizhi.consumer;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.melvavex.aizhi.consumer.act.authorization.LoginActivity;
import com.melvavex.aizhi.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.aizhi.consumer.login.LoginSolution;
import com.melvavex.aizhi.consumer.service.DataDownloadService;
import com.melvavex.aizhi.consumer.service.LocationService;
import com.melvavex.aizhi.consumer.service.UpdatesScanService;
import com.melvavex.aizhi.consumer.service.VersionService;
import com.melvavex.aizhi.utils.PreferenceSetting;
import com.melvavex.android.GoogleMapSolution;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.ILocationSolution;
import com.melvavex.hiicard.client.IShare;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.client.VisualMasterBase;
import com.melvavex.hiicard.client.login.LoginSolutionBase;
import com.melvavex.hiicard.utils.WeiboShare;

public class ClientApp extends BaseClientApp {

	public static Application getApplication() {
		// The cast in getClientApp holds only while the running BaseClientApp instance is this
		// class.
		return getClientApp();
	}

	@Override
	protected void onInitialize() {
		super.onInitialize();

		// Created before any later call to getShareInterface, which returns this field as is.
		mShare = new WeiboShare();

		// Init the preference setting object.
		new PreferenceSetting(this);

		// Setting the package restricts the action to this app's own service, which Android
		// requires for binding with an implicit action.
		Intent updateServiceIntent = new Intent(UpdatesScanService.ACTION).setPackage(getPackageName());
		bindService(updateServiceIntent, mUpdateServCon, Context.BIND_AUTO_CREATE);
	}

	@Override
	protected void onUnInitialize() {
		super.onUnInitialize();
		// Unbinds the same connection bound in onInitialize; this assumes onInitialize ran first.
		unbindService(mUpdateServCon);
	}

	public static ClientApp getClientApp() {
		return (ClientApp) BaseClientApp.getInstance();
	}

	@Override
	protected IVisualManager createVisMapping() {
		return new VisualManager();
	}

	@Override
	protected LoginSolutionBase createLoginSolution() {
		return new LoginSolution();
	}

	/**
	 * True unless the last home navigation came from LoginActivity, e.g. after logging in the flag
	 * becomes false; it is static and shared across the process.
	 */
	public static boolean sShouldGoWelcomePage = true;

	@Override
	public boolean goHomeActivity(Activity caller) {

		if (caller.getClass().equals(LoginActivity.class)) {
			sShouldGoWelcomePage = false;
		} else {
			sShouldGoWelcomePage = true;
		}

		Intent mainTabIntent = new Intent(caller, MainFrameActivity.class)
				.setAction("melvavex.aizhi.consumer.main.view.space");

		caller.startActivity(mainTabIntent);
		return true;

	}

	@Override
	public String getLocationServiceAction() {
		return LocationService.ACTION;
	}

	@Override
	public String getDataDownloaderServiceAction() {
		return DataDownloadService.ACTION;
	}
	
	@Override
	public String getVersionServiceAction() {
		return VersionService.ACTION;
	}

	/**
	 * Binding is asynchronous, so mUpdatesScanService stays null until onServiceConnected runs and
	 * becomes null again on disconnect.
	 */
	private ServiceConnection mUpdateServCon = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			mUpdatesScanService = null;
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			mUpdatesScanService = ((UpdatesScanService.MyBinder) binder).getService();
		}
	};
	private UpdatesScanService mUpdatesScanService;

	/**
	 * May return null before the binding completes or after the service disconnects.
	 */
	public UpdatesScanService getUpdatesScanService() {
		return mUpdatesScanService;
	}

	private WeiboShare mShare;

	@Override
	public IShare getShareInterface() {
		return mShare;
	}

	@Override
	public VisualMasterBase createVisualMaster() {
		return super.createVisualMaster();
	}

	@Override
	protected HiicardAppInfoBase createHiicardAppInfo(Application app) {
		return new HiicardAppInfo(app);
	}

	private ILocationSolution mILocationSolution;

	/**
	 * Created lazily on first request and reused afterwards.
	 */
	@Override
	public ILocationSolution getLocationSolution() {
		if (mILocationSolution == null) {
			mILocationSolution = new GoogleMapSolution();
		}
		return mILocationSolution;
	}
}
