/*
 * RPC pack that logs the consumer off through ConsumerLoginHelper, with a progress dialog and
 * StatusShowSituation.Anyway. When execution finishes it broadcasts the user-switch action, starts
 * the main frame and finishes the calling activity.
 */
package com.melvavex.aizhi.consumer.act.authorization;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.utils.SimpleRpcCallPack;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;

public class SignOffPack extends SimpleRpcCallPack<Boolean>{
	/**
	 * Typed as Activity so it can be finished; the broadcast and main-frame start use the
	 * inherited mCaller.
	 */
	private final Activity
	mAct;
	
	public SignOffPack(Activity caller) {
		super(caller, R.string.sign_out, null, ProcessUiType.Dialog, StatusShowSituation.Anyway);
		mAct = caller;
	}

	@Override
	protected Boolean executeAction(RpcError rpcError) {
		return ConsumerLoginHelper.instance(BaseClientApp.getClient())
				.consumerLogoff(rpcError);
	}

	@Override
	protected boolean isDataValid(Boolean data) {
		// A null result counts as a failed logoff.
		return data == null ? false : data;
	}
	
	@Override
	protected void onExecuteFinish() {
		// Nothing after the base call checks the logoff result, so the broadcast, navigation and
		// finish happen after failures too.
		super.onExecuteFinish();
		Intent intent = new Intent();
		intent.setAction("rx.hiicard.client.user.switch");
		mCaller.sendBroadcast(intent);
		
		MainFrameActivity.startMainFrameActivity(mCaller);
		mAct.finish();
	}

}
