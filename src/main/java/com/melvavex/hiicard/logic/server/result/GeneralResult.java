/*
 * Base reply fields shared by all results: success, error text and seconds; success starts false,
 * so a reply lacking it reads as a failure.
 */
package com.melvavex.hiicard.logic.server.result;

/**
 * 调用rpc接口的返回结果父类
 * 
 *
 */
public class GeneralResult {
	public boolean success;
	public String error;
	public Double seconds;
	
	public GeneralResult(){
		success = false;
	}
	/**
	 * 复制到到另外一个类型中。
	 * @param t
	 */
	public void copyTo(GeneralResult t){
		t.success = this.success;
		t.error = this.error;
		t.seconds = this.seconds;
	}
	
	
}
