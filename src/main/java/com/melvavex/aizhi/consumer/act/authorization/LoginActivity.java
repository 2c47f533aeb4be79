/*
 * Login screen: a tap on the login button reads the account and password, checks them with
 * CheckUtils, loads them into the app-wide LoginSolution and runs a LoginExecutor. On success it
 * returns RESULT_OK with signVerificationIntent(ls) to its caller and finishes. The screen also
 * opens password retrieval, sign-up and barcode scanning; the last two are started for a result. A
 * successful sign-up result ends this screen the same way as a login and also starts the main
 * frame when it is not running. onResume prefills the fields from the current account, or from
 * ClientDes.TelephoneNum when there is none.
 */
package com.melvavex.aizhi.consumer.act.authorization;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.barcode.DecodeBarcodeActivity;
import com.melvavex.aizhi.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.aizhi.consumer.login.LoginSolution;
import com.melvavex.android.utils.ActivityUtils;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.login.LoginBaseActivity;
import com.melvavex.hiicard.client.login.LoginExecutor;
import com.melvavex.hiicard.client.login.LoginFailBehavior;
import com.melvavex.hiicard.client.login.LoginReaction;
import com.melvavex.hiicard.client.utils.CheckUtils;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcErrorCode;
import com.melvavex.hiicard.logicimp.ClientDes;
import com.melvavex.hiutils.utils.handy.ICommand;

public class LoginActivity extends LoginBaseActivity implements View.OnClickListener {
	/**
	 * Snapshot of both fields taken once per click, so the checks and ls.setup see the same
	 * strings.
	 */
	class Input {
		String Account;
		String Password;

		void getInput() {
			Account = ViewUtils.getText(mEtAccount);
			Password = ViewUtils.getText(mEtPassword);
		}
	}

	/**
	 * EXTRA_KEY_ACCOUNT_CONTENT carries the typed account to the retrieval and sign-up screens,
	 * which prefill their own account fields from it.
	 */
	public static final String 
	EXTRA_GO_HOME_ON_SUCCESS = "go_home_on_success",
	EXTRA_KEY_ACCOUNT_CONTENT = "extra.key.account.content",
	EXTRA_AFTER_LOGIN_NEXT_ACTIVITY = "next_activity",
	EXTRA_AFTER_LOGIN_NEXT_SERVICE = "next_service";

	/**
	 * Both values come from resource ids; onActivityResult uses them to tell scan results from
	 * sign-up results.
	 */
	private static final int 
	REQUEST_CODE_SCAN_BARCODE = R.id.REQUEST_CODE_SCAN_BARCODE,
	SIGNUP_REQUEST_CODE = R.id.REQUEST_CODE_SIGNUP;

	EditText mEtAccount;
	ImageButton mIbScan;
	EditText mEtPassword;
	Button mBtLogin;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.user_login);

		mEtAccount = (EditText) findViewById(R.id.etAccount);
		mIbScan = (ImageButton) findViewById(R.id.ibScan);
		mEtPassword = (EditText) findViewById(R.id.etPwd);
		mBtLogin = (Button) findViewById(R.id.btLogin);

		// 忘记密码
		ActivityUtils.onClickInvoke(this, R.id.rlForgetPwd, new ICommand() {

			@Override
			public void execute() {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, RetrievePasswordActivity.class);
				intent.putExtra(EXTRA_KEY_ACCOUNT_CONTENT, ViewUtils.getText(mEtAccount));
				startActivity(intent);
			}
		});
		// 注册
		ActivityUtils.onClickInvoke(this, R.id.rlRegNew, new ICommand() {

			@Override
			public void execute() {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, SignUpActivity.class);
				intent.putExtra(EXTRA_KEY_ACCOUNT_CONTENT, ViewUtils.getText(mEtAccount));
				// Started for a result so that a successful sign-up comes back through
				// onActivityResult under SIGNUP_REQUEST_CODE.
				startActivityForResult(intent, SIGNUP_REQUEST_CODE);
			}
		});
		// 扫描二维码
		mIbScan.setVisibility(View.GONE);
		mIbScan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(LoginActivity.this, DecodeBarcodeActivity.class);
				startActivityForResult(intent, REQUEST_CODE_SCAN_BARCODE);
			}
		});
		mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == mEtAccount) {
					if (hasFocus)
						mIbScan.setVisibility(View.VISIBLE);
					else
						mIbScan.setVisibility(View.GONE);
				}
			}
		});
		mBtLogin.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// 激活之前已登录的信息
		OAccount user = ClientApp.getClient().getCurrentAccount();
		// A current account fills both fields only when RemPassword is set; with RemPassword false
		// both fields are left as they are. With no current account only the account field is
		// filled.
		if (user != null) {
			if (user.RemPassword) {
				mEtAccount.setText(user.AccountName);
				mEtPassword.setText(user.Password);
			}
		}
		else
			mEtAccount.setText(ClientDes.TelephoneNum);// 认证帐号
	}

	@Override
	public void onClick(View v) {
		Input input = new Input();
		input.getInput();

		// Checks run in order, and only the first failing field gets focus; the password is not
		// checked while the account is invalid.
		if (!CheckUtils.isAccountValid(this, input.Account)) {
			mEtAccount.requestFocus();
		}
		else if (!CheckUtils.isPasswordValid(this, input.Password)) {
			mEtPassword.requestFocus();
		}
		else {
			final LoginSolution ls = (LoginSolution) ClientApp.getLoginSolution();
			final LoginExecutor le = new LoginExecutor(ls);
			// ls is the shared solution returned by ClientApp; setup loads these credentials into
			// it before le.login is called.
			ls.setup(input.Account, input.Password);

			// mLoginMode comes from LoginBaseActivity. DO_NOTHING is passed, and any reaction to a
			// failure happens in onFail below.
			le.login(this, mLoginMode, LoginFailBehavior.DO_NOTHING, new LoginReaction(this) {

				@Override
				public void onSuccess(Boolean result) {// 认证成功返回
					LoginActivity.this.setResult(RESULT_OK, signVerificationIntent(ls));
					LoginActivity.this.finish();
				}

				@Override
				public void onFail(Boolean result, Object error) {// 认证失败
					// Failures that are not RpcError get no feedback here. An unknown user and a
					// wrong password show the same toast; any other code goes to ErrorManager.
					if (error instanceof RpcError) {
						RpcError rpcE = (RpcError) error;
						switch (rpcE.getErrorCode()) {
						case RpcErrorCode.USER_NOT_FOUND:
						case RpcErrorCode.USER_PW_WRONG:
							NotificationUtils.showToast(LoginActivity.this, R.string.ERROR_WRONG_ACCOUNT_OR_PWD);
							break;
						default:
							ErrorManager.fireProcessedRpcError(rpcE);
							break;
						}
					}
				}
			});
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 登录或注册页面返回
		if (resultCode == RESULT_OK) {
			// A new account counts as logged in: the same OK result is returned to this screen's
			// own caller as after a normal login.
			if (requestCode == SIGNUP_REQUEST_CODE) {// 注册成功返回
				LoginSolution ls = (LoginSolution) ClientApp.getLoginSolution();
				LoginActivity.this.setResult(RESULT_OK, signVerificationIntent(ls));
				finish();// 直接返回调用方
				// 自动进入首页
				if (MainFrameActivity.getInstance() == null) {// 未启动过首页
					MainFrameActivity.startMainFrameActivity(this);
				}
			}
			else if (requestCode == REQUEST_CODE_SCAN_BARCODE) {// 二维码扫描识别结果多为帐号
				// Runs only when resultCode is RESULT_OK; the scanned text is read from the
				// "context" extra.
				mEtAccount.setText(data.getStringExtra("context"));
			}
		}
		// The base class receives every result, including the ones handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}
}
