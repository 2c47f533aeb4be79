/*
 * Runs a login through a LoginSolutionBase either in the background, as an RPC pack with a
 * progress dialog, or in the foreground by opening the solution's login activity. login() stores
 * caller, mode and failure behavior in fields that later steps read, so foregroundLogin() and the
 * default reaction work only after a login() call. A failed background login with the default
 * reaction falls back to the login activity, and a successful one broadcasts a user switch.
 */
package com.melvavex.hiicard.client.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.task.TResult;
import com.melvavex.hiutils.task.reaction.IReaction;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class LoginExecutor {

	private final LoginSolutionBase mSolution;

	private Context mCaller;

	private SimpleRpcCallPack<Boolean> mLoginPack;
	private LoginMode mLoginMode;

	private LoginFailBehavior mFailBehavior;

	public LoginExecutor(LoginSolutionBase solution) {
		mSolution = solution;
	}

	/**
	 * Does nothing unless the active account needs login. An account that is an IObject keeps the
	 * requested mode after local data is loaded; any other account forces user-triggered mode,
	 * which with no reaction opens the login activity.
	 */
	public void loginIfNot(Context caller, LoginMode loginMode, LoginFailBehavior failBehavior) {
		OAccount account = AccountUtils.getActivieAccount();
		if (OAccount.needLogin(account)) {
			if (IObjectHelper.isAnIObject(account)) {
				mSolution.setupActionByLocalData();
				login(caller, loginMode, failBehavior, null);
			} else {
				login(caller, LoginMode.MODE_TRIG_BY_USER, failBehavior, null);
			}
		}
	}

	/**
	 * 执行登陆
	 * 
	 * @param caller
	 *            Ui调用者
	 */
	public void login(Context caller, LoginMode loginMode, LoginFailBehavior failBehavior, IReaction<Boolean> reaction) {
		mCaller = caller;
		mLoginMode = loginMode;
		mFailBehavior = failBehavior;
		// A caller reaction always means background login; otherwise auto mode loads local data
		// and goes to the background with the default reaction, and user mode opens the login
		// activity.
		if (reaction != null) {
			backgroundLogin(reaction);
		} else if (mLoginMode == LoginMode.MODE_TRIG_BY_AUTO) {
			mSolution.setupActionByLocalData();
			backgroundLogin(reaction);
		} else
			foregroundLogin();
	}

	private IReaction<Boolean> createDefaultLoginReaction() {
		return new LoginReaction(mCaller) {

			@Override
			public void onFail(Boolean result, Object error) {
				// Opens the login activity before the base failure handling runs, so a silent auto
				// login that fails asks the user instead.
				foregroundLogin();
				super.onFail(result, error);
			};

		};
	}

	private void backgroundLogin(final IReaction<Boolean> reaction) {
		mLoginPack = new SimpleRpcCallPack<Boolean>(mCaller, R.string.sign_in, null, ProcessUiType.Dialog, StatusShowSituation.Anyway) {

			private Object mLastError;

			@Override
			protected IReaction<Boolean> createReaction() {
				return (reaction != null) ? reaction : createDefaultLoginReaction();
			}

			@Override
			protected Boolean executeAction(RpcError rpcError) {
				// The result error is kept in mLastError so that isDataValid and onExecuteFail can
				// use it.
				TResult<Boolean> res = mSolution.getLoginCall().executeLogin(rpcError);
				mLastError = res.getError();
				boolean suc = PrimeTypeUtils.toBoolean(res.getValue());
				/*
				 * 登陆成功需要设置帐号信息，否则后续无法加载。因为这时还未到重新加载时，因此需要直接发送切换帐号广播。
				 */
				if (suc) {
					Intent intent = new Intent();
					intent.setAction("rx.hiicard.client.user.switch");
					mCaller.sendBroadcast(intent);
				}
				return res.getValue();
			}

			@Override
			protected boolean isDataValid(Boolean res) {
				return mRpcError.hasError() ? false : mSolution.getLoginCall().isValid(res, mLastError);
			}

			@Override
			protected void onExecuteSuccess(Boolean res) {
				super.onExecuteSuccess(res);
			}

			@Override
			protected boolean onExecuteFail(Boolean res, Object error) {
				// Reports the pack's own RPC error when one is set, otherwise the error from the
				// login call's result.
				return super.onExecuteFail(res, mRpcError.hasError() ? mRpcError : mLastError);
			}

		};
		ActPackProcessor.newInstance(mLoginPack, "Login").executeIfFree();
	}

	public void foregroundLogin() {
		startLoginActivityForResult(mCaller);
	}

	private void startLoginActivityForResult(Context caller) {

		Intent intent = new Intent();
		intent.setClass(caller, mSolution.getLoginActivityClass());
		intent.putExtra(LoginSolutionBase.MODE_KEY, LoginMode.toInt(mLoginMode));
		intent.putExtra(LoginSolutionBase.EXTRA_KEY_FAIL_BEHAVIOR, LoginFailBehavior.toInt(mFailBehavior));

		// From an Activity the result comes back to its onActivityResult with REQUEST_CODE_LOGIN
		// for handleLoginActivityResult; other contexts need FLAG_ACTIVITY_NEW_TASK and get no
		// result back.
		if (caller instanceof Activity) {
			Activity actCaller = (Activity) caller;
			actCaller.startActivityForResult(intent, LoginSolutionBase.REQUEST_CODE_LOGIN);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			caller.startActivity(intent);
		}
	}
}
