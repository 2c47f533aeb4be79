/*
 * Login strategy that subclasses fill in with the activity class, verification string, login call
 * and local-data setup. signVerificationIntent tags result intents with that string plus the mode
 * and failure behavior ordinals, and handleLoginActivityResult, called from onActivityResult, acts
 * only on intents whose tag matches the app's current solution.
 */
package com.melvavex.hiicard.client.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;

/**
 * 登陆方案基础，需要子类具体实现其中的的具体内容。给出方案的基础框架
 */
public abstract class LoginSolutionBase {
	/** 登陆模式 */
	public static final String MODE_KEY = "login.mode.key";

	/** 登陆失败时的行为：关闭caller或不做任何事 */
	public static final String EXTRA_KEY_FAIL_BEHAVIOR = "login.fail.behavior";

	/** 标识是否是由LoginActivity抛出的Intent,也用于验证代码有效性 */
	private static final String EXTRA_KEY_LOGIN_ACT_VERIFY_SRC = "login.act.source.verify";

	/**
	 * A resource id reused as the request code that LoginExecutor passes to
	 * startActivityForResult.
	 */
	static final int REQUEST_CODE_LOGIN = R.id.REQUEST_CODE_LOGIN;

	protected abstract Class<? extends LoginBaseActivity> getLoginActivityClass();

	protected abstract String getLoginActivitySourceVerfiyString();

	public abstract LoginCall getLoginCall();

	public abstract void setupActionByLocalData();

	public Intent signVerificationIntent(LoginMode mode, LoginFailBehavior failBehavior) {
		Bundle bundle = new Bundle();
		bundle.putString(LoginSolutionBase.EXTRA_KEY_LOGIN_ACT_VERIFY_SRC, getLoginActivitySourceVerfiyString());
		bundle.putInt(LoginSolutionBase.MODE_KEY, LoginMode.toInt(mode));
		bundle.putInt(LoginSolutionBase.EXTRA_KEY_FAIL_BEHAVIOR, LoginFailBehavior.toInt(failBehavior));
		Intent resIntent = new Intent();
		resIntent.putExtras(bundle);
		return resIntent;
	}

	/**
	 * A null intent, such as a result delivered without data, fails verification.
	 */
	private static boolean verifySourceIsLoginActivity(Intent intent) {
		if (intent != null) {
			String ver = intent.getStringExtra(LoginSolutionBase.EXTRA_KEY_LOGIN_ACT_VERIFY_SRC);
			return BaseClientApp.getLoginSolution().getLoginActivitySourceVerfiyString().equals(ver);
		}
		return false;
	}

	/**
	 * 在对应的Activity中的onActivityResult中调用本方法进行处理登陆的返回处理工作。 Note
	 * 自动触发的登陆成功时，本方法还对当前act进行reload()
	 * 
	 * @param activity
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 * @return 是否本次请求为登陆请求
	 */
	public static boolean handleLoginActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		boolean res = false;
		// Returns true for any verified login result even when nothing is done. Example: RESULT_OK
		// with MODE_TRIG_BY_AUTO in a BaseActivity calls doReload(); RESULT_OK with
		// MODE_TRIG_BY_USER does nothing; any other result code with CLOSE_CALLER finishes the
		// activity, while DO_NOTHING leaves it open.
		if (requestCode == REQUEST_CODE_LOGIN && verifySourceIsLoginActivity(data)) {

			LoginMode mode = LoginMode.fromInt(data.getIntExtra(MODE_KEY, 0));
			LoginFailBehavior failBehavior = LoginFailBehavior.fromInt(data.getIntExtra(EXTRA_KEY_FAIL_BEHAVIOR, 0));

			if (resultCode == Activity.RESULT_OK) {
				if (mode == LoginMode.MODE_TRIG_BY_USER) {
					// 用户触发的正常操作，不需要Reload
				} else if (mode == LoginMode.MODE_TRIG_BY_AUTO) {
					if (activity instanceof BaseActivity) {
						((BaseActivity) activity).doReload();
					} else {
						// 其它Activity暂时不用
					}
				}
			} else {
				if (failBehavior == LoginFailBehavior.CLOSE_CALLER) {
					activity.finish();
				}
			}

			res = true;
		}
		return res;
	}

}
