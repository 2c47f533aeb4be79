/*
 * Holds a message, given directly or looked up from a string resource, and shows it as a toast
 * through popup; popup does nothing for a null NoResultInfo.
 */
package com.melvavex.hiicard.client.listdef;

import android.content.Context;

import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.hiicard.client.listdef.callbacks.SerializableCallback;

public class NoResultInfo extends SerializableCallback {

	private static final long serialVersionUID = -1941340745494340925L;

	public String Information;
	
	public NoResultInfo(String info) {
		Information = info;
	}
	
	public NoResultInfo(Context cxt, int infoRes) {
		this.Information = cxt.getString(infoRes);
	}
	
	public static void popup(Context cxt, NoResultInfo noResultInfo) {
		if (noResultInfo != null) {
			NotificationUtils.showToast(cxt, noResultInfo.Information);
		}
	}

}
