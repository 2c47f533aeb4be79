/*
 * Creation callback that sets the activity's body view background to the platform black color.
 */
package com.melvavex.hiicard.client.act;

import com.melvavex.hiicard.client.listdef.callbacks.SOnCreateCallback;

class RequestListOnCreate extends SOnCreateCallback
{
	private static final long serialVersionUID = -1862143548235511634L;

	@Override
	public void onCreate(BaseActivity activity)
	{
		activity.getBodyView().setBackgroundResource(android.R.color.black);
	}
}
