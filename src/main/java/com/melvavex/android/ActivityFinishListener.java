/*
 * Finishes one given activity on request, posting the finish call through a Handler so it runs on
 * the thread that created this listener.
 */
package com.melvavex.android;

import android.app.Activity;
import android.os.Handler;

public final class ActivityFinishListener extends FinishListener {
	private final Activity activityToFinish;
	private final Handler mHandler = new Handler();

	public ActivityFinishListener(Activity activityToFinish) {
		this.activityToFinish = activityToFinish;
	}

	@Override
	public void doFinish() {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				activityToFinish.finish();
			}
		});
	}
}
