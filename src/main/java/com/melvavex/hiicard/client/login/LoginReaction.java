/*
 * Reaction for login packs: after the base result handling it broadcasts a user switch, and it
 * shows a dialog whose text is the sign-in "doing" action string.
 */
package com.melvavex.hiicard.client.login;

import android.content.Context;

import com.melvavex.R;
import com.melvavex.android.ContextHelper;
import com.melvavex.android.widget.informer.DialogInformer;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiutils.informer.IInformer;
import com.melvavex.hiutils.task.reaction.Reaction;

public class LoginReaction extends Reaction<Boolean> {

	private DialogInformer mCgd = null;
	private final Context mCxt;

	public LoginReaction(Context cxt) {
		mCxt = cxt;
	}

	@Override
	public void onResult(Boolean result) {
		super.onResult(result);

		SwitchUserReceiver.sendBroadcast(mCxt);
	};

	@Override
	public IInformer getInformer() {
		// Created on first request and reused, so repeated calls return the same dialog.
		if (mCgd == null) {
			String strLoading = ContextHelper.getActionString(mCxt, R.string.sign_in, R.string.action_X_doing);
			mCgd = new DialogInformer(mCxt, "", strLoading, null);
		}
		return mCgd;
	}

}
