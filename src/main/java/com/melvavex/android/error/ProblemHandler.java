/*
 * Shows the Description of each observed Problem as a toast. The Handler is created in the
 * constructor, so the constructor must run on a thread with a Looper, and the toast is posted to
 * that thread rather than shown on the notifying thread.
 */
package com.melvavex.android.error;

import android.content.Context;
import android.os.Handler;

import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiutils.utils.Problem;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

public class ProblemHandler implements IObserver<Object, Problem> {

	private Context mCxt;
	private Handler mHandle;

	public ProblemHandler(Context cxt) {
		this.mCxt = cxt;
		this.mHandle = new Handler();
	}

	@Override
	public void update(Observable<Object, Problem> observable, Object obj,
			final Problem p) {
		this.mHandle.post(new Runnable() {

			@Override
			public void run() {
				NotificationUtils.showToast(mCxt, p.Description);
			}
		});

	}

}
