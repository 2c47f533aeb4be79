/*
 * Titles a message list with the name of the passport that owns it when the list activity is
 * created.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.listact.BaseCommonListActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SOnCreateCallback;
import com.melvavex.hiicard.logic.data.object.OPassport;

public class MsgListOnCreate extends SOnCreateCallback
{

	private static final long serialVersionUID = -1637326035807320960L;

	@Override
	public void onCreate(BaseActivity act)
	{
	    // Both casts require a BaseCommonListActivity owned by an OPassport; anything else throws
	    // ClassCastException.
	    BaseCommonListActivity bcla = (BaseCommonListActivity)act;
		OPassport pp = (OPassport)bcla.getOwner();
		act.setTitle(pp.Name);
	}
}
