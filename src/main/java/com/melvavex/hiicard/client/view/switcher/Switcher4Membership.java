/*
 * Toggles a membership through RPC calls that create or delete it, with the same link bookkeeping
 * as the other switchers.
 */
package com.melvavex.hiicard.client.view.switcher;

import android.app.Activity;
import android.widget.Button;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.RpcLinkHelper;

public class Switcher4Membership extends Switcher4Link
{
	public Switcher4Membership(Activity activity, Button btn)
	{
		super(activity, btn);
	}

	@Override
	protected Long internalTurnOn()
	{
		IClient client = BaseClientApp.getClient();
		// The arguments go in the opposite order to the other switchers, target id first and user
		// id second. The delete call below uses the same order.
		return RpcLinkHelper.createMember(client.getRpcDataAccess(), mTargetId, mUserId, mRpcError);
	}

	@Override
	protected boolean internalTurnOff()
	{
		IClient client = BaseClientApp.getClient();
		boolean del=RpcLinkHelper.deleteMember(client.getRpcDataAccess(), mTargetId, mUserId, mRpcError);
		return del;
	}
}
