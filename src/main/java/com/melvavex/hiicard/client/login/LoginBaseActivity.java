/*
 * Base screen for login activities: it reads the login mode and failure behavior from the starting
 * intent, then sets a canceled result that carries the signed verification extras, so leaving
 * without a success result still reports back a failure the caller can verify.
 */
package com.melvavex.hiicard.client.login;

import android.content.Intent;
import android.os.Bundle;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;

public class LoginBaseActivity extends BaseActivity {

	protected LoginSolutionBase mSolution;
	// 登录模式
	protected LoginMode mLoginMode = LoginMode.MODE_TRIG_BY_USER;
	// 登录失败行为
	protected LoginFailBehavior mLoginFailBehavior = LoginFailBehavior.DO_NOTHING;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		// Missing extras default to index 0, which is MODE_TRIG_BY_USER for the mode and
		// CLOSE_CALLER for the failure behavior, replacing the field defaults.
		int modeIdx = intent.getIntExtra(LoginSolutionBase.MODE_KEY, 0);
		int failBehaviorIdx = intent.getIntExtra(LoginSolutionBase.EXTRA_KEY_FAIL_BEHAVIOR, 0);
		mLoginMode = LoginMode.fromInt(modeIdx);
		mLoginFailBehavior = LoginFailBehavior.fromInt(failBehaviorIdx);

		mSolution = BaseClientApp.getLoginSolution();
		setResult(RESULT_CANCELED, mSolution.signVerificationIntent(mLoginMode, mLoginFailBehavior));
	}

	protected Intent signVerificationIntent(LoginSolutionBase ls) {
		return ls.signVerificationIntent(mLoginMode, mLoginFailBehavior);
	}
}
