/*
 * Template for one login attempt: execute() runs the subclass's executeLogin with this call's
 * shared mRpcError, and isValid accepts a result only when it is non-null and that error is unset,
 * ignoring the error argument.
 */
package com.melvavex.hiicard.client.login;

import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiutils.task.TResult;

public abstract class LoginCall {

	public final RpcError mRpcError = new RpcError();

	/**
	 * 本方法模板方法用于执行login。其内部直接调用已经子类化的
	 * {@linkplain #executeLogin(RpcError)}
	 * 
	 * @return
	 */
	public TResult<Boolean> execute() {
		return executeLogin(mRpcError);
	}

	public boolean isValid(Boolean res, Object error) {
		return (res != null && !mRpcError.hasError()) ? res : false;
	}

	protected abstract TResult<Boolean> executeLogin(RpcError rpcError);

}
