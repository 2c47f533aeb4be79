/*
 * Base for list-item handlers that answer a data click by opening a titled pop-up menu. It asks
 * for the full record instead of the id, then passes the record, the title and itself as the menu
 * builder to MenuInvoker.
 */
package com.melvavex.hiicard.client.listdef.callbackdata;

import android.content.Context;
import android.view.View;

import com.melvavex.android.utils.IMenuBuilder;
import com.melvavex.android.utils.MenuInvoker;
import com.melvavex.hiicard.client.listdef.callbacks.SOnDataItemCallback;
import com.melvavex.hiicard.logic.datainfra.IObject;

public abstract class SOnDataItemPopMenu extends SOnDataItemCallback implements IMenuBuilder {

	private static final long serialVersionUID = -8523876926099486424L;

	private String mTitle;
	
	public SOnDataItemPopMenu(Context cxt, int titleRes) {
		// The resource is resolved to a string here, so only the title is stored and the Context
		// is not.
		this(cxt.getString(titleRes));
	}
	
	public SOnDataItemPopMenu(String title) {
		mTitle = title;
	}

	@Override
	public boolean onClick(View view, long id) {
		return false;
	}
	

	@Override
	public boolean canHandleData() {
		return true;
	}
	
	@Override
	public boolean onClickData(View view, IObject data) {
		MenuInvoker.executeMenu(view.getContext(), data, mTitle, this);
		return true;
	}
}
