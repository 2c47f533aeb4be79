/*
 * Serializable callback that runs with the activity inside its creation step.
 */
package com.melvavex.hiicard.client.listdef.callbacks;

import com.melvavex.hiicard.client.act.BaseActivity;

public abstract class SOnCreateCallback extends SerializableCallback {

	private static final long serialVersionUID = 68900971948603135L;
	public abstract void onCreate(BaseActivity act);

}
