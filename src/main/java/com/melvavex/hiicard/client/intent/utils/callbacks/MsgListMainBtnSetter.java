/*
 * Labels the list's main button new_message and makes it open the new-message editor for the list
 * owner, expecting a result under REQUST_KEY_FOR_NEW_MESSAGE.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import com.melvavex.R;
import com.melvavex.hiicard.client.act.BaseActivity;
import com.melvavex.hiicard.client.actapp.EditActivityIntent;
import com.melvavex.hiicard.client.listact.BaseCommonListActivity;
import com.melvavex.hiicard.client.listdef.callbacks.SMainButtonSetter;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.datainfra.IObject;

public class MsgListMainBtnSetter extends SMainButtonSetter
{
	private static final long serialVersionUID = -5843541287275415117L;

	public MsgListMainBtnSetter()
	{
		super(R.string.new_message);
	}	
	
	@Override
	public void onMainButtonClick(BaseActivity act, IObject owner)
	{
	    // Requires a BaseCommonListActivity whose owner is an OPassport; otherwise the casts throw
	    // ClassCastException.
	    BaseCommonListActivity bcla = (BaseCommonListActivity)act;
		OPassport pp = (OPassport)bcla.getOwner();
		EditActivityIntent.startNewMessageForResult(bcla, pp, Constants.REQUST_KEY_FOR_NEW_MESSAGE);
	}
}
