/*
 * Shows processed RPC errors as toasts. update posts to a Handler bound to the constructing
 * thread, and there the error code is mapped to a localized message through ErrorStrings using the
 * stored context. Every notification produces a toast; nothing is throttled or filtered.
 */
package com.melvavex.android.error;

import android.content.Context;
import android.os.Handler;

import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.utils.ErrorStrings;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

public class RpcMsgHandler implements IObserver<Object, RpcError> {

	private Context mCxt;
	private Handler mHandle;

	public RpcMsgHandler(Context cxt) {
		this.mCxt = cxt;
		this.mHandle = new Handler();
	}

	@Override
	public void update(Observable<Object, RpcError> observable, Object obj,
			final RpcError le) {
		this.mHandle.post(new Runnable() {

			@Override
			public void run() {
				NotificationUtils.showToast(mCxt,
						ErrorStrings.getErrorString(mCxt, le.getErrorCode()));
			}
		});

	}

}
