/*
 * Holds one error string and reports an error when StringUtils.isEmpty finds it non-empty; both
 * constructors and clearError go through setErrorCode, with the no-argument constructor and
 * clearError storing the empty string.
 */
package com.melvavex.hiicard.logic.server;

import com.melvavex.hiutils.utils.facility.StringUtils;

/**
 * 提供错误信息的
 * 当前错误信息以rpc接口输出错误信息为准，继承类型自身是不会设置错误信息类型的。也不会进行错误检查。
 * 当然，设置了，如果设置hasError设置了自身是不是有错误了的。
 * 进行错误检查，还是通过获取错误信息字符串来判断
 * 
 *
 */
public class RpcErrorRaw {
	private String mErrorStr;

	public RpcErrorRaw(){
		this.setErrorCode("");
	}
	public RpcErrorRaw(String error){
		this.setErrorCode(error);
	}
	
	/**
	 * 是不是有错误了。
	 * @return
	 */
	public boolean hasError() {
		return !StringUtils.isEmpty(mErrorStr);
	}
	
	/**
	 * 获取错误信息字符串
	 * @return
	 */
	public String getErrorCode() {
		return mErrorStr;
	}
	/**
	 * 设置错误字符串，但是注意，它不会提供任何的错误的修正功能。
	 * @param errstr
	 */
	public void setErrorCode(String errstr) {
		// Stores the value exactly as given, null included, for getErrorCode to return.
		mErrorStr = errstr;
	}
	
	/**
	 * 清除错误字符串
	 */
	public void clearError(){
		this.setErrorCode("");
	}

}
