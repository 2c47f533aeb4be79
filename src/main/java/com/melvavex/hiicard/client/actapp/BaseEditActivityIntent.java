/*
 * Holds the Intent extra keys and mode numbers that BaseEditActivity reads, and builds Intents
 * that launch the edit activity class supplied by the app's visual mapping.
 */
package com.melvavex.hiicard.client.actapp;

import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.logic.datainfra.IObject;

/** 用来启动编辑界面的辅助类 */
public class BaseEditActivityIntent {

	/**
	 * These keys must match what BaseEditActivity.parseIntent reads: the mode int and the target
	 * object.
	 */
	protected static final String EXTRA_KEY_MODE = "mode";
	protected static final String EXTRA_KEY_TARGET_VALUE = "target.value";

	/** 新评论 */
	protected static final int MODE_COMMENT_NEW = 1;
	/** 回复评论 */
	protected static final int MODE_COMMENT_REPLY = 2;
	/** 新消息 */
	protected static final int MODE_MESSAGE_NEW = 3;
	/** 回复消息 */
	protected static final int MODE_MESSAGE_REPLY = 4;
	/** 新反馈 */
	protected static final int MODE_NEW_FEEDBACK = 5;

	/**
	 * Mode values 1–6 are the cases switched on in BaseEditActivity's setupViews and onClick.
	 */
	protected static final int MODE_NEW_WEIBO = 6;

	protected BaseEditActivityIntent() {
	}

	/**
	 * Sets no mode, so callers add EXTRA_KEY_MODE themselves, or feedback mode applies by default.
	 */
	protected static void setTargetType(Context caller, Intent intent, IObject data) {
		intent.putExtra(EXTRA_KEY_TARGET_VALUE, data);
		Class<?> actClass = getEditActivityClass();
		intent.setClass(caller, actClass);
	}

    protected static Class<?> getEditActivityClass() {
        IVisualManager vm = BaseClientApp.getVisMapping();
        return vm.getEditActivityClass();
    }

	/** 启动新反馈编辑界面 */
	public static void startFeedbackActivity(Context caller) {
		Intent intent = new Intent();
		// Feedback needs no target, so only the mode extra is set.
		intent.putExtra(EXTRA_KEY_MODE, MODE_NEW_FEEDBACK);
		intent.setClass(caller, getEditActivityClass());
		caller.startActivity(intent);
	}
}
