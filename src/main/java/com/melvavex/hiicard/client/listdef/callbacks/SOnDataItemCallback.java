/*
 * Serializable contract for list-item clicks: canHandleData chooses between onClickData, which
 * gets the record, and onClick, which gets the id.
 */
package com.melvavex.hiicard.client.listdef.callbacks;

import android.view.View;

import com.melvavex.hiicard.logic.datainfra.IObject;

public abstract class SOnDataItemCallback extends SerializableCallback {

    private static final long serialVersionUID = 8651856610315299046L;
	
    public abstract boolean canHandleData();
    
    public abstract boolean onClickData(View view, IObject data);
    
	public abstract boolean onClick(View view, long id);
}
