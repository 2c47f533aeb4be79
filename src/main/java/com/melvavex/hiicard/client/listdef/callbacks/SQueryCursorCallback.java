/*
 * Serializable callback that returns a Cursor from query, with no arguments.
 */
package com.melvavex.hiicard.client.listdef.callbacks;

import android.database.Cursor;

public abstract class SQueryCursorCallback extends SerializableCallback {

	private static final long serialVersionUID = -1533362466522921369L;
	
	public abstract Cursor query();

}
