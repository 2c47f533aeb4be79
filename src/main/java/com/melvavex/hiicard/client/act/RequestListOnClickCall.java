/*
 * Click callback for a request list. A click by row id loads that ORequest through
 * DataAccessHelper and logs its Output at verbose level. Because canHandleData returns true,
 * clicks that carry the data object open the RPC call status dialog for that request.
 */
package com.melvavex.hiicard.client.act;

import android.util.Log;
import android.view.View;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.client.view.listitem.RequestItemHolder;
import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;

class RequestListOnClickCall extends SOnDataItemCallback
{
	private static final long serialVersionUID = 5340629976691520009L;

	@Override
	public boolean onClick(View view, long caller)
	{
		DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());
		
		// The caller value is used as the record id passed to getRecord.
		ORequest rec = dah.getRecord(ORequest.class, caller);
		
		String output = rec.Output;
		Log.v("", output);
		return true;
	}

	@Override
	public boolean canHandleData()
	{
		return true;
	}

	@Override
	public boolean onClickData(View view, IObject data)
	{
		// The data object is cast to ORequest, so this callback must only receive request rows.
		RequestItemHolder.popRpcCallStatusDialog(view.getContext(), (ORequest)data);
		return true;
	}
}
