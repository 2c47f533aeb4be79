/*
 * Reloads a list screen when an activity result arrives for the request code given at construction
 * and that result is RESULT_OK. Results for other request codes, and canceled results, are
 * ignored.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import android.app.Activity;

import com.melvavex.hiicard.client.act.ActResParam;
import com.melvavex.hiicard.client.listact.BaseCommonListActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SOnActResultCallback;

/**
 * 监控操作结果，并触发目标 List 界面的 reload
 * 
 */
public class OnResultTriggerReload extends SOnActResultCallback {
	private final int mRequestCode;

	/**
	 * 构造一个 OnResultTriggerReload
	 * 
	 * @param requestCode
	 *            要监控的 request code
	 */
	public OnResultTriggerReload(int requestCode) {
		mRequestCode = requestCode;
	}

	@Override
	public void onResult(BaseCommonListActivity sender, ActResParam para) {
		// Both checks are needed: a matching request that was canceled leaves the list as it is.
		// For example, request 3 with RESULT_CANCELED does nothing.
		if (para.requestCode == mRequestCode) {
			if (para.resultCode == Activity.RESULT_OK)
				sender.doReload();
		}
	}

	// region TSCopySupport
	private static final long serialVersionUID = -8392044418983610507L;
	// endregion
}
