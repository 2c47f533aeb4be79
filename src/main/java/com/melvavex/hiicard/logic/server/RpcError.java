/*
 * Error result pairing a message with a code, where an empty message means no error whatever the
 * code.
 */
package com.melvavex.hiicard.logic.server;

import com.melvavex.hiutils.utils.facility.StringUtils;

public class RpcError {
	public String mErrorStr;

	public Integer mErrorCode;

	public RpcError() {
		clearError();
	}

	public RpcError(String errorString, int errorCode) {
		this.mErrorStr = errorString;
		this.mErrorCode = errorCode;
	}

	/**
	 * Only the message decides: a code set with an empty message still reports no error.
	 */
	public boolean hasError() {
		return !StringUtils.isEmpty(mErrorStr);
	}

	public int getErrorCode() {
		return mErrorCode;
	}

	public void setErrorCode(String errstr, Integer errcode) {
		this.mErrorStr = errstr;
		this.mErrorCode = errcode;
	}

	public void clearError() {
		setErrorCode("", RpcErrorCode.NOT_AN_ERROR);
	}		
}
