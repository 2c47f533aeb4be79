/*
 * Pairs a request string with an error code, where a null code stands for no error and is reported
 * as RpcErrorCode.NOT_AN_ERROR.
 */
package com.melvavex.hiicard.logic.server;

public class RpcErrorCommand {

	private String mRequest;
	private Integer mErrorCode;

	/**
	 * Starts with no code, so getErrorCode returns NOT_AN_ERROR.
	 */
	public RpcErrorCommand() {
		setErrorCode(null);
	}

	public RpcErrorCommand(String request, int errcode) {
		this.mRequest = request;
		this.setErrorCode(errcode);
	}

	public int getErrorCode() {
		return mErrorCode != null ? mErrorCode : RpcErrorCode.NOT_AN_ERROR;
	}

	public void setErrorCode(Integer errorCode) {
		this.mErrorCode = errorCode;
	}

	public void clearError() {
		setErrorCode(null);
	}

	public void setRequest(String request) {
		this.mRequest = request;
	}

	public String getRequest() {
		return this.mRequest;
	}
}
