/*
 * Static entry points that start the comment, message and share editors. Each one builds an empty
 * Intent, stores the editor mode under EXTRA_KEY_MODE and calls the inherited setTargetType with
 * the target object. It then starts the activity from the caller. The class cannot be
 * instantiated, so callers use only the static methods.
 */
package com.melvavex.hiicard.client.actapp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.datainfra.IObject;

/**
 * All editor activity start use this entry instead.
 */
public class EditActivityIntent extends BaseEditActivityIntent {

	/**
	 * Private, so only the static starters are used.
	 */
	private EditActivityIntent() {
	}

	public static void startNewComment(Context caller, IObject data) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_KEY_MODE, MODE_COMMENT_NEW);
		// The intent has no component before this call. The inherited setTargetType receives the
		// caller and the data object being commented on.
		setTargetType(caller, intent, data);
		caller.startActivity(intent);
	}

	/**
	 * A reply passes the comment being answered as its target, not the object that owns the
	 * comment.
	 */
	public static void startReplyComment(Context caller, OComment baseComment) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_KEY_MODE, MODE_COMMENT_REPLY);
		setTargetType(caller, intent, baseComment);
		caller.startActivity(intent);
	}

	public static void startNewMessage(Context caller, OPassport pp) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_KEY_MODE, MODE_MESSAGE_NEW);
		setTargetType(caller, intent, pp);
		caller.startActivity(intent);
	}

	/**
	 * This needs an Activity rather than a Context because the result is delivered to that
	 * caller's onActivityResult with requestCode.
	 */
	public static void startNewMessageForResult(Activity caller, OPassport pp, int requestCode) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_KEY_MODE, MODE_MESSAGE_NEW);
		setTargetType(caller, intent, pp);
		caller.startActivityForResult(intent, requestCode);
	}

	public static void startReplyMessage(Context caller, OMessage msg) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_KEY_MODE, MODE_MESSAGE_REPLY);
		setTargetType(caller, intent, msg);
		caller.startActivity(intent);
	}

	/**
	 * The share editor uses MODE_NEW_WEIBO, with the shared object as its target.
	 */
	public static void startNewShare(Context caller, IObject data) {
		Intent intent = new Intent();
		intent.putExtra(EXTRA_KEY_MODE, MODE_NEW_WEIBO);
		setTargetType(caller, intent, data);
		caller.startActivity(intent);
	}
}
