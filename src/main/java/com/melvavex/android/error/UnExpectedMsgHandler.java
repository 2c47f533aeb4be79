/*
 * Shows unexpected errors as toasts, but only when the debug helper enables it and the argument is
 * non-null. Both checks run on the notifying thread before anything is posted to the Handler.
 */
package com.melvavex.android.error;

import android.content.Context;
import android.os.Handler;

import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

public class UnExpectedMsgHandler implements IObserver<Object, Object> {

	private Context mCxt;
	private Handler mHandle;

	public UnExpectedMsgHandler(Context cxt) {
		this.mCxt = cxt;
		this.mHandle = new Handler();
	}

	@Override
	public void update(Observable<Object, Object> observable, Object obj,
			final Object arg) {
		if (DebugHelper.shouldShowUnexpectedError() && arg != null) {
			this.mHandle.post(new Runnable() {

				@Override
				public void run() {
					String str = "";
					// An exception's localized message is preferred; when it is empty, or the
					// argument is not an Exception, toString supplies the text.
					if (arg instanceof Exception) {
						str = ((Exception) arg).getLocalizedMessage();
					}
					if (StringUtils.isEmpty(str)) {
						str = arg.toString();
					}
					NotificationUtils.showToast(mCxt, str);
				}
			});
		}
	}

}
