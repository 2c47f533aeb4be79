/*
 * Holds a command name and three texts built from it with format resources for in-progress,
 * success and fail, which the reaction classes read to show status.
 */
package com.melvavex.android.utils;

import android.content.Context;

import com.melvavex.R;

public class ActionStringSet {

	private String mCmd;
	private String mCmdIng;
	private String mCmdSuccess;
	private String mCmdFail;
	
	public String getActionStr(){
		return mCmd;
	}
	
	public String getActingStr() {
		return mCmdIng;
	}

	public String getSuccessStr() {
		return mCmdSuccess;
	}

	public String getFailStr() {
		return mCmdFail;
	}

	public void setDoingStr(String str){
		mCmdIng = str;
	}
	
	public void setSuccessStr(String str){
		mCmdSuccess = str;
	}
	
	public void setFailStr(String str){
		mCmdFail = str;
	}
	
	public ActionStringSet(Context cxt, int cmd){
		mCmd = cxt.getString(cmd);
		resetAtionString(cxt, mCmd);
	}
	
	public ActionStringSet(Context cxt, String cmd){
		resetAtionString(cxt, cmd);
	}
	
	/**
	 * Overwrites any texts set through the setters; each derived string is its format resource
	 * with the command as the single argument.
	 */
	public void resetAtionString(Context cxt, String cmd) {
		mCmd = cmd;
		mCmdIng = cxt.getString(R.string.action_X_doing, mCmd);
		mCmdSuccess = cxt.getString(R.string.action_X_success, mCmd);
		mCmdFail = cxt.getString(R.string.action_X_fail, mCmd);
	}

}
