/*
 * Consumer account and password login built on LoginCall; setup() stores the credentials that
 * executeLogin later passes to a new ConsumerLoginHelper around the app client.
 */
package com.melvavex.hiicard.client.login;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;
import com.melvavex.hiutils.task.TResult;

public class LoginCallConsumer extends LoginCall {

	private String mAccount;
	private String mPassword;

	public void setup(String account, String pwd) {
		mAccount = account;
		mPassword = pwd;
	}

	/**
	 * Call setup() first, or null credentials are passed on; the TResult pairs the success flag
	 * with the same rpcError the helper filled.
	 */
	@Override
	protected TResult<Boolean> executeLogin(RpcError rpcError) {
		ConsumerLoginHelper lh = new ConsumerLoginHelper(BaseClientApp.getClient());
		boolean suc = lh.consumerLogin(mAccount, mPassword, rpcError);
		TResult<Boolean> res = new TResult<Boolean>(suc, rpcError);
		return res;
	}

}
