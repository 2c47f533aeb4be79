/*
 * Drives the welcome screen's main button. The button is labelled sign-in, and a click starts a
 * user-triggered login through the app's LoginSolution. What happens on failure is fixed when the
 * callback is constructed. Unlike MainFrameActivity's automatic loginIfNot, this calls login
 * directly on each click.
 */
package com.melvavex.aizhi.consumer.act.mainframe;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.login.LoginSolution;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.client.login.LoginExecutor;
import com.melvavex.hiicard.client.login.LoginFailBehavior;
import com.melvavex.hiicard.client.login.LoginMode;
import com.melvavex.hiicard.logic.datainfra.IObject;

/**
 * 欢迎界面的登录按钮回调，登录失败时的行为由构造参数决定
 */
public class WelcomeSetLoginButtonCallback extends SMainButtonSetter {

	/**
	 * Fixed serialVersionUID for Java serialization of the callback.
	 */
	private static final long serialVersionUID = 6142130700684805273L;

	/**
	 * Chosen once at construction and reused for every click.
	 */
	private final LoginFailBehavior mLoginFailBehavior;

	public WelcomeSetLoginButtonCallback(LoginFailBehavior failBehavior) {
		// The sign_in string id is passed to SMainButtonSetter as the button's label.
		super(R.string.sign_in);
		this.mLoginFailBehavior = failBehavior;
	}

	@Override
	public void onMainButtonClick(BaseActivity act, IObject owner) {
		// 登录按钮由用户触发，使用手动登录
		LoginSolution ls =(LoginSolution) BaseClientApp.getLoginSolution();
		LoginExecutor le = new LoginExecutor(ls);
		le.login(act, LoginMode.MODE_TRIG_BY_USER, mLoginFailBehavior, null);
	}
}
