/*
 * Serializable callback pair: canLoad is asked with the activity, and canotLoadNotify is the hook
 * for the refusal case.
 */
package com.melvavex.hiicard.client.listdef.callbacks;

import android.app.Activity;

public abstract class SCanLoadChecker extends SerializableCallback {

	private static final long serialVersionUID = -7684832506753360870L;
	
	public abstract boolean canLoad(Activity act);
	
	public abstract void canotLoadNotify(Activity act);

}
