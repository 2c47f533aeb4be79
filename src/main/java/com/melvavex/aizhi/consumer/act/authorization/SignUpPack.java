/*
 * Abstract RPC pack for consumer sign-up; setup must be called before each run to supply the user,
 * password and portrait path. executeAction first uploads a portrait when a path is given and then
 * calls consumerSignUp. After a successful sign-up it broadcasts the same user-switch action as
 * SignOffPack. Success status is shown only on success, and isDataValid also rejects the result
 * when an RPC error was recorded.
 */
package com.melvavex.aizhi.consumer.act.authorization;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;
import com.melvavex.hiicard.utils.RpcInvokeHelper;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;

abstract class SignUpPack extends SimpleRpcCallPack<Boolean> {
	private String 
	mPortrait,
	mPassword;
	
	private OConsumer
	mUser;
	
	private Activity
	mCaller;
	
	public SignUpPack(Activity caller) {
		super(caller, R.string.sign_up, null, ProcessUiType.Dialog, StatusShowSituation.Success);
		mCaller = caller;
	}
	
	/**
	 * Values stay until the next setup call, so every run uses the most recent call.
	 */
	public void setup(OConsumer passport, String password, String portrait) {
		mUser = passport;
		mPortrait = portrait;
		mPassword = password;
	}
	
	@Override
	protected Boolean executeAction(RpcError rpcError) {
		//上传用户头像文件
		if(!StringUtils.isEmpty(mPortrait)) {
			IRpcInvoker ri = ClientApp.getClient().getRpcInvoker();
			RpcInvokeHelper rih = new RpcInvokeHelper(ri);
			DataWrapper<String> remotePath = new DataWrapper<String>();
			if(rih.uploadImageFile(mPortrait, remotePath, rpcError)) {
				mUser.Photo = remotePath.getData();
			}
		}
		
		boolean suc = ConsumerLoginHelper.instance(null)
				.consumerSignUp(mUser, mPassword, rpcError);
		// The broadcast is sent only when the sign-up call returned true.
		if(suc) {
			Intent intent = new Intent();
			intent.setAction("rx.hiicard.client.user.switch");
			mCaller.sendBroadcast(intent);
		}
		
		return suc;
	}

	@Override
	protected boolean isDataValid(Boolean res) {
		// A recorded error makes the result invalid even when res is true; a null res is invalid
		// as well.
		return mRpcError.hasError() ? false : (res==null ? false : res);
	}
}
