/*
 * Abstract receiver that subscribes to the user-switch action, and whose static helper broadcasts
 * that action. Subclasses supply the reaction in onReceive.
 */
package com.melvavex.hiicard.client.boardcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvavex.android.breceiver.BaseReceiver;

public abstract class SwitchUserReceiver extends BaseReceiver{

	private static final String SWITCH_USER = "rx.hiicard.client.user.switch";
	/**
	 * The intent carries no extras, only the action.
	 */
	public static void sendBroadcast(Context ctx){
		Intent intent = new Intent(SWITCH_USER);
		ctx.sendBroadcast(intent);
	}
	public SwitchUserReceiver() {
		
	}
	@Override
	protected void setupReceiveActions(IntentFilter filter) {
		filter.addAction(SWITCH_USER);
	}
}
