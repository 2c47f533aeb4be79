/*
 * Supplies the request list's cursor: every ORequest row, with no selection, ordered by id.
 */
package com.melvavex.hiicard.client.act;

import android.database.Cursor;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.listdef.callbacks.SQueryCursorCallback;
import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;

class RequestListQueryCursorCall extends SQueryCursorCallback
{
	private static final long serialVersionUID = -8178712857264440075L;

	@Override
	public Cursor query()
	{
		DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());

		OrderBuilder ob = new OrderBuilder();
		// Single sort key on id; the boolean flag's meaning is defined by OrderBuilder.
		ob.addOrder("id", true);
		// Null selection and arguments, so no rows are filtered out.
		return dah.query(ORequest.class, null, null, ob.getOrderInSql(null, true));
	}
}
