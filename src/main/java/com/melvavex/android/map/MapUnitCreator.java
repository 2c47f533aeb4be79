/*
 * For each data type, builds the view holder for a T and the UnitItem that places one T at its
 * index.
 */
package com.melvavex.android.map;

import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.basic.ILocateable;

public interface MapUnitCreator<T extends ILocateable>
{
	public DataViewHolder<T> createView();
	
	public UnitItem<T> createOverlayItem(T data, int index);
}
