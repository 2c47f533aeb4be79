/*
 * Broadcast receiver that, on its own action, starts an automatic login if the user is not logged
 * in. Login failures are ignored. An activity set through setHandler is used as the login context
 * in place of the receiving context. The static sender fires that action.
 */
package com.melvavex.hiicard.client.boardcast;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;

import com.melvavex.android.breceiver.BaseReceiver;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.login.LoginExecutor;
import com.melvavex.hiicard.client.login.LoginFailBehavior;
import com.melvavex.hiicard.client.login.LoginMode;

public class LoginStatusReceiver extends BaseReceiver{
	private final static String sActionRefreshLoginState = "rx.hiicard.client.consumer.login.triger.login";
	/**
	 * Stays null until setHandler is called, and while it is null the broadcast's own context is
	 * used.
	 */
	private Activity mFocusing = null;
	public LoginStatusReceiver() {

	}
	@Override
	protected void setupReceiveActions(IntentFilter filter) {
		filter.addAction(sActionRefreshLoginState);
	}

	@Override
	public void onReceive(Context paramContext, Intent paramIntent) {
		String action = paramIntent.getAction();
		if(sActionRefreshLoginState.equals(action)){
			paramIntent.getStringExtra("sk");
			LoginExecutor le = new LoginExecutor(BaseClientApp.getLoginSolution());
			// A focused activity, when set, is preferred as the context over the one the broadcast
			// was delivered with.
			Context context = mFocusing == null ? paramContext : mFocusing;
			le.loginIfNot(context, LoginMode.MODE_TRIG_BY_AUTO, LoginFailBehavior.DO_NOTHING);
		}
	}
	public void setHandler(Activity act){
		mFocusing = act;
	}
	/**
	 * Sends an implicit intent carrying only the action, so every receiver registered for it is
	 * reached.
	 */
	public static void sendBroadcastTriggerLogin(ContextWrapper cxt){
		Intent intent = new Intent(sActionRefreshLoginState);
		cxt.sendBroadcast(intent);
	}
}
