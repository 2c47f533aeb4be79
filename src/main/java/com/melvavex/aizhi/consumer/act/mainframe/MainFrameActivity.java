/*
 * Runs the app's main tabbed screen: tabs come from MainTags, and MainMode.MODE_KEY names the
 * intent extra that carries the target mode. onCreate registers a receiver for the
 * version-check-finished and APK-download-finished broadcasts, and onDestroy unregisters it. Each
 * onResume starts a version check. It then either triggers automatic login when there is no
 * account, or shows a one-time prompt to complete the profile. In onNewIntent, MainMode turns the
 * intent action into a tab to switch to. The back key is taken over by a quit confirmation dialog,
 * and LoginSolutionBase gets login results before the base class does.
 */
package com.melvavex.aizhi.consumer.act.mainframe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.user.EditProfileActivity;
import com.melvavex.aizhi.consumer.service.VersionService;
import com.melvavex.android.utils.CustomDialog;
import com.melvavex.android.widget.tab.ActivityTabMaster;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.UsageStatistics;
import com.melvavex.hiicard.client.act.TabMasterActivity;
import com.melvavex.hiicard.client.login.LoginExecutor;
import com.melvavex.hiicard.client.login.LoginFailBehavior;
import com.melvavex.hiicard.client.login.LoginMode;
import com.melvavex.hiicard.client.login.LoginSolutionBase;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.version.VersionReceiver;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalSettingHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.ICommand;

public class MainFrameActivity extends TabMasterActivity {

	private static MainFrameActivity sInstance = null;

	/**
	 * 用于接收广播的接收器，播放播放版本升级的广播的消息
	 */
	private BroadcastReceiver mVersionReceiver;

	/**
	 * 用于接收切换Tab的广播，跳转到指定的界面
	 */
	private BroadcastReceiver mSwitchModeReceiver = new SwitchModeReceiver();

	/**
	 * 检查版本标记位，只检查一次版本即可
	 */
	private static boolean sCanCheckVersion = true;

	/**
	 * NEW_TASK lets a non-activity context such as a service or receiver start this screen;
	 * CLEAR_TOP removes any activities stacked above an existing instance in the task.
	 */
	public static void startMainFrameActivity(Context cxt) {
		Intent intent = new Intent(cxt, MainFrameActivity.class);

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cxt.startActivity(intent);
	}

	/**
	 * 尚未登录时，触发自动登录，登录失败时不做处理
	 * 
	 * @param cxt
	 */
	private void startWelcomeActivity(Context cxt) {
		// Uses the app-wide login solution. Because the fail behaviour is DO_NOTHING, the main
		// screen stays open and usable without an account.
		LoginExecutor le = new LoginExecutor(BaseClientApp.getLoginSolution());
		le.loginIfNot(cxt, LoginMode.MODE_TRIG_BY_AUTO,
				LoginFailBehavior.DO_NOTHING);
	}

	/**
	 * @return Intent中携带目标模式的键
	 */
	@Override
	protected String getFlipModeKey() {
		return MainMode.MODE_KEY;
	}

	/**
	 * The flag is static, so it outlives activity recreation. Only the first call in the process
	 * passes true. For example, the first onResume passes true and later resumes pass false.
	 */
	public static void checkVersion(Context cxt) {
		VersionService.checkVersion(cxt, sCanCheckVersion);
		sCanCheckVersion = false;
	}

	@Override
	protected void doSetContentView() {
		setContentView(R.layout.brand_page_mainframe);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseClientApp.setDisplay(this);

		// 在这里初始化版本升级的广播接收，避免多次注册广播的问题
		if (mVersionReceiver == null) {
			mVersionReceiver = new VersionReceiver(this);
			// 定义意图过滤器对象以过滤特定的广播对象
			IntentFilter versionIntentFilter = new IntentFilter();
			// One VersionReceiver handles both broadcasts: the end of a version check and the end
			// of an APK download.
			versionIntentFilter.addAction("com.melvavex.hiicard.check.version.finished");
			versionIntentFilter
					.addAction("com.melvavex.hiicard.download.apk.finish");
			registerReceiver(mVersionReceiver, versionIntentFilter);
		}
		UsageStatistics.doStatisticsInit(this);
	}

	/**
	 * 在Activity创建完毕后，重置为空
	 */
	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		sInstance = null;
	}

	@Override
	protected ActivityTabMaster<String> initTabMaster() {
		// Tab order, labels, icons and the default mode all come from MainTags.
		return MainTags.createTabMaster(getResources());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 在这里释放版本升级的广播接收
		if (mVersionReceiver != null) {
			unregisterReceiver(mVersionReceiver);
		}
		sInstance = null;
	}

	public static MainFrameActivity getInstance() {
		return sInstance;
	}

	/**
	 * 检查版本；没有账户时触发自动登录，否则在需要时提示用户补全资料
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 版本升级检查
		checkVersion(this);
		OAccount account = BaseClientApp.getClient().getCurrentAccount();
		// An account whose id is null is treated the same as having no account, so automatic login
		// is attempted.
		if (account == null || account.getId() == null) {
			startWelcomeActivity(this);
		} else {
			// 检查此时的本地设置状态，账户访问过后检查帐户资料的完整性
			IDataAccess da = BaseClientApp.getClient().getDataAccess();
			LocalSettingHelper lsh = LocalSettingHelper.newInstance(da);
			// A missing or unparsable AccountAccessCount counts as 0. In that case no profile
			// prompt is shown on this resume.
			int acsCnt = PrimeTypeUtils.toInt(
					lsh.getLocalSetting().AccountAccessCount, 0);
			// completeFinished is an instance field, not persisted. The prompt therefore appears
			// at most once per activity instance, and a recreated activity may show it again.
			if (acsCnt >= 1 && !this.completeFinished) {
				OConsumer con = AccountUtils.getActiveConsumer();
				boolean complete = con.isProfileComplete();
				// 检查帐户的信息是否完整，如果不完整，进行提醒，让用户选择
				if (!complete) {
					AlertDialog.Builder builder = new AlertDialog.Builder(this);
					builder.setTitle(R.string.update_profile);
					builder.setMessage(R.string.your_profile_not_complete);
					// A null listener means "next time" only dismisses the dialog.
					builder.setNegativeButton(R.string.next_time, null);
					builder.setPositiveButton(R.string.update_now,
							new Dialog.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialogInterface,
										int which) {
									Intent intent = new Intent(MainFrameActivity.this, EditProfileActivity.class);
									startActivity(intent);
								}
							});
					Dialog dialog = builder.create();
					dialog.show();
					// The flag is set only when the dialog is actually shown. If the profile is
					// complete, the check simply runs again on every later resume.
					this.completeFinished = true;
				}
			}
		}
	}

	/**
	 * 登录结果由LoginSolutionBase统一处理
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returns true when this result belongs to a login request. Any other result falls through
		// to the base class.
		boolean handleLogin = LoginSolutionBase.handleLoginActivityResult(this,
				requestCode, resultCode, data);
		if (handleLogin) {
			OAccount account = BaseClientApp.getClient().getCurrentAccount();
			// A successful login returns here without calling super. A failed login finishes the
			// screen and then still reaches super below.
			if (IObjectHelper.isAnIObject(account)) {
				return;
			} else {
				// 登录失败时关闭
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 根据新Intent的Action，切换至对应的模式
	 * 
	 * @param intent
	 *            来自系统的Intent
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		final String action = intent.getAction();
		// 首先检查Action是否为空，不为空则进一步处理
		if (StringUtils.isEmpty(action)) {
			return;
		}
		// 根据返回的Action，找到对应的Mode，然后跳转至指定的Mode中
		String currentMode = this.getCurrentMode();
		// Example: the action "melvavex.aizhi.consumer.main.view.square" yields MODE_SQUARE, while
		// an unrecognised action yields MODE_MYSPACE.
		String expectedMode = MainMode.translateModeFromIntentAction(action,
				currentMode);
		// 如果没有找到跳转到哪里，则跳转到当前的Tab中
		if (StringUtils.isEmpty(expectedMode)) {
			// Empty can only come from the return-to-main action combined with an empty current
			// mode, so this keeps the current tab.
			expectedMode = currentMode;
		}
		this.switchMode(expectedMode);
		// 调用起基类响应
		super.onNewIntent(intent);
	}

	/**
	 * It is an inner class so it can call the enclosing activity's switchMode. Other actions, and
	 * a missing mode.key extra, are ignored.
	 */
	class SwitchModeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			String action = paramIntent.getAction();
			if ("melvavex.aizhi.consumer.main.switch.mode".equals(action)) {
				String mods = paramIntent.getStringExtra("mode.key");
				if (mods != null) {
					switchMode(mods);
				}
			}
		}
	}

	/**
	 * 捕获KEYCODE_BACK事件，不让系统自己处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is always consumed, because onBackKeyPressed returns true, so the system never
		// closes the screen on back. Every other key goes to the base class.
		return event.getKeyCode() == KeyEvent.KEYCODE_BACK ? onBackKeyPressed()
				: super.onKeyDown(keyCode, event);
	}

	/**
	 * 用户按退出键的时候，弹框让用户确定是否退出，如果确定退出，退出程序
	 * 
	 * @return 总是返回true
	 */
	public boolean onBackKeyPressed() {
		// The app name is put into the verify_quit_XX format string.
		String quitStr = this.getString(R.string.verify_quit_XX, HiicardAppInfoBase.getInstance().getAppName());
		CustomDialog cd = new CustomDialog(this, R.string.quit, quitStr,
				new ICommand() {

					@Override
					public void execute() {
						// Confirming finishes this activity. The second command is empty, so
						// choosing it leaves the screen running.
						finish();
					}
				}, new ICommand() {

					@Override
					public void execute() {
					}
				});
		cd.show();
		return true;
	}

	/**
	 * 补全资料的提示已弹出过，不再重复弹出
	 */
	private boolean completeFinished = false;
}
