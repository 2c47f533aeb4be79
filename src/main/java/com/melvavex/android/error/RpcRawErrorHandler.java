/*
 * Shows raw RPC errors as toasts, posted through a Handler made on the constructing thread;
 * ContextErrorReaction registers it only when the debug helper allows raw RPC errors.
 */
package com.melvavex.android.error;

import android.content.Context;
import android.os.Handler;

import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.logic.server.RpcErrorRaw;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

public class RpcRawErrorHandler implements IObserver<Object, RpcErrorRaw> {

	private Context mCxt;
	private Handler mHandle;

	public RpcRawErrorHandler(Context cxt) {
		this.mCxt = cxt;
		this.mHandle = new Handler();
	}

	@Override
	public void update(Observable<Object, RpcErrorRaw> observable, Object obj,
			final RpcErrorRaw le) {
		this.mHandle.post(new Runnable() {

			@Override
			public void run() {
				// No localization is applied: the toast reads "RPC:" followed by the code's string
				// form.
				NotificationUtils.showToast(mCxt, "RPC:" + le.getErrorCode());
			}
		});

	}

}
