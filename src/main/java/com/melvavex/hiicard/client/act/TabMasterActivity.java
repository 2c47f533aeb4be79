/*
 * Base main-frame TabActivity whose tabs are managed by a subclass-provided ActivityTabMaster
 * bound to the TabHost and a RadioGroup. onCreate installs this activity as the current thread's
 * uncaught-exception handler and registers a restart receiver. It then builds the tabs and
 * switches to the mode named in the launching intent. The current tab is kept in mCurrentMode
 * through the master's mode-changed observer, saved and restored under getFlipModeKey, and
 * reapplied on every resume unless an unacknowledged tips set sends resume to the tips screen
 * instead. A restart broadcast, also sent by the crash handler, relaunches the package's launch
 * activity with CLEAR_TOP and finishes this one.
 */
package com.melvavex.hiicard.client.act;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.melvavex.R;
import com.melvavex.android.hintview.TipsVisualSet;
import com.melvavex.android.widget.tab.ActivityTabMaster;
import com.melvavex.hiicard.client.BasePreferenceSetting;
import com.melvavex.hiicard.client.VisualMasterBase;
import com.melvavex.hiicard.client.actapp.BaseTipsActivity;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

public abstract class TabMasterActivity extends TabActivity implements Thread.UncaughtExceptionHandler {

	private ActivityTabMaster<String> mTabMaster;

	protected abstract ActivityTabMaster<String> initTabMaster();
	protected abstract String getFlipModeKey();

	/**
	 * Registered in onCreate, then unregistered and cleared in onDestroy.
	 */
	private BroadcastReceiver mRestartReceiver = null;

	/**
	 * Starts empty; mode changes and onRestoreInstanceState overwrite it.
	 */
	private String mCurrentMode = "";

	/**
	 * Overridable layout hook; onCreate then looks up android.R.id.tabcontent and R.id.main_radio
	 * in whatever layout it sets.
	 */
	protected void doSetContentView() {

		setContentView(R.layout.page_mainframe);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// onCreate runs on the main thread, so crashes there reach uncaughtException below.
		Thread.currentThread().setUncaughtExceptionHandler(this);

		if (mRestartReceiver == null) {
			mRestartReceiver = new KillProcessReceiver();
		}

		IntentFilter intentFilter = new IntentFilter();
		// Must match the action that uncaughtException broadcasts.
		intentFilter.addAction("rx.hiicard.client.action.restart");
		registerReceiver(mRestartReceiver, intentFilter);

		super.onCreate(savedInstanceState);

		doSetContentView();

		View cv = findViewById(android.R.id.tabcontent);
		if (cv != null) {
			int res = VisualMasterBase.getInstance().setupGeneralActivityBackground(this);
			cv.setBackgroundResource(res);
		}

		Intent intent = this.getIntent();
		String viewmode = intent.getStringExtra(getFlipModeKey());
		if (viewmode == null) {
			// With no mode extra in the intent, the key string itself is used as the mode name;
			// for example, a key "mode" leads to switchMode("mode").
			viewmode = getFlipModeKey();
		}

		try {
			TabHost tabHost = getTabHost();
			RadioGroup rg = (RadioGroup) findViewById(R.id.main_radio);

			mTabMaster = initTabMaster();
			mTabMaster.setupContainer(tabHost, rg);
			mTabMaster.buildTabs();
			mTabMaster.getModeChangedListenPort().add(new IObserver<Object, String>() {
				@Override
				public void update(Observable<Object, String> observable, Object sender, String mode) {
					onTabModeChanged(mode);
				}
			});

			switchMode(viewmode);
		}
		catch (Exception e) {
			ErrorManager.fireUnExpectedError(e);
		}
	}

	@Override
	protected void onDestroy() {

		unregisterReceiver(mRestartReceiver);
		mRestartReceiver = null;

		super.onDestroy();
	}

	@Override
	protected void onResume() {

		TipsVisualSet hitSet = getTipsVisualSet();
		// An unacknowledged tips set opens the tips activity and skips both the mode switch and
		// the orientation request.
		if (hitSet != null && !hitSet.isAcknowledged()) {
			BaseTipsActivity.startTipsActivity(this, hitSet);
			super.onResume();
		}
		else {
			// Reapplies the last tracked or restored mode each time the screen comes back.
			switchMode(mCurrentMode);
			super.onResume();

			BasePreferenceSetting.activityRequestOrientation(this);
		}
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {

		outState.putString(getFlipModeKey(), mCurrentMode);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		mCurrentMode = savedInstanceState.getString(getFlipModeKey());

		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * 显示特定内容页面
	 * @param mode
	 */
	public void switchMode(String mode) {
		mTabMaster.switchMode(mode, true);
	}

	/**
	 * 监听内容切换，获取当前显示的Tag
	 * @param mode
	 */
	protected void onTabModeChanged(String mode) {
		mCurrentMode = mode;
	}

	protected String getCurrentMode() {
		return mCurrentMode;
	}

	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);

		// Every activity start, like every finish below, uses the zoom enter and exit animations.
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	@Override
	public void finish() {
		super.finish();

		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	/**
	 * Default has no tips; subclasses return a set to show the tips screen on resume.
	 */
	protected TipsVisualSet getTipsVisualSet() {
		return null; // do nothing
	}

	/**
	 * Inner class, so its startActivity and finish calls act on the enclosing activity.
	 */
	class KillProcessReceiver extends BroadcastReceiver {

		public KillProcessReceiver() {

		}

		@Override
		public void onReceive(Context context, Intent receivedIntent) {

			PackageManager pm = getBaseContext().getPackageManager();
			String packageName = getBaseContext().getPackageName();
			// Launch intent of this app's own package; CLEAR_TOP clears any activities above it
			// when it is started.
			Intent intent = pm.getLaunchIntentForPackage(packageName);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			// Goes through this class's startActivity override, so the zoom animation applies here
			// too.
			startActivity(intent);

			finish();
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {

		// Order: report the error, broadcast the restart, run the receiver logic directly, then
		// kill the process.
		ErrorManager.fireUnExpectedError(ex);

		Intent localIntent = new Intent("rx.hiicard.client.action.restart");

		sendBroadcast(localIntent);

		// the main thread cannot deliver the broadcast any more, restart here
		new KillProcessReceiver().onReceive(this, localIntent);
		// Ends the crashed process after the relaunch has been requested.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
