/*
 * Decides whether nearby content may load, based on location. Loading is allowed only when the
 * location service exists and its last known location is present and reports itself valid.
 * Otherwise canotLoadNotify shows a toast asking the user to wait while positioning finishes.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import android.app.Activity;

import com.melvavex.R;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiicard.client.listdef.callbacks.SCanLoadChecker;
import com.melvavex.hiutils.utils.SimpleLocation;

/**
 * 通过检查当前的定位信息是否有效，来决定能否进行加载附近的事件
 * 
 */
public class NearbyCanLoadChecker extends SCanLoadChecker {

	@Override
	public boolean canLoad(Activity caller) {
		// Starts false, so a missing service or a missing location both refuse loading.
		boolean r = false;
		ILocationService locSvr = BaseClientApp.getLocationService();
		if (locSvr != null) {
			SimpleLocation lastLoc = locSvr.getLastSimpleLocation();
			if (lastLoc != null) {
				r = lastLoc.isValid();
			}
		}
		return r;
	}

	@Override
	public void canotLoadNotify(Activity caller) {
		NotificationUtils.showToast(caller, R.string.locating_pls_wait);
	}

	// region copy support
	private static final long serialVersionUID = 4232399759814563867L;
	// endregion
}
