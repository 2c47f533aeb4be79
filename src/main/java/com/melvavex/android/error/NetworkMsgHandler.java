/*
 * Turns network messages that carry text into a network-error toast, at most one per two seconds.
 * update posts to a Handler created in the constructor, so the time check and the toast run on
 * that Handler's thread, which is the only place mLastTime is read or written.
 */
package com.melvavex.android.error;

import android.content.Context;
import android.os.Handler;

import com.melvavex.R;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiutils.utils.NetworkMsg;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

import java.util.Date;

public class NetworkMsgHandler implements
		IObserver<Object, NetworkMsg> {

	private Context mCxt;
	private Handler mHandle;

	/**
	 * Milliseconds. With a toast shown at 0 ms, a message at 1500 ms is dropped and one at 2500 ms
	 * shows; a gap of exactly 2000 ms is also dropped.
	 */
	private static final long PERIOD_THRESHOLD = 2000;
	private long mLastTime = 0;

	public NetworkMsgHandler(Context cxt) {
		this.mCxt = cxt;
		this.mHandle = new Handler();
	}

	@Override
	public void update(Observable<Object, NetworkMsg> observable, Object obj,
			final NetworkMsg msg) {
		if (msg.getMessage() != null) {
			this.mHandle.post(new Runnable() {

				@Override
				public void run() {
					long now = (new Date()).getTime();
					boolean shouldHandle = false;
					// Zero means no toast has been shown yet, so the first message always shows.
					if (mLastTime == 0) {
						shouldHandle = true;
					} else {
						if (now - mLastTime > PERIOD_THRESHOLD) {
							shouldHandle = true;
						}
					}
					if (shouldHandle) {
						mLastTime = now;

						NotificationUtils.showToast(mCxt,
								R.string.network_error);
					}
				}
			});
		}

	}

}
