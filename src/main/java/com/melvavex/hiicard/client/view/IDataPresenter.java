package com.melvavex.hiicard.client.view;

import com.melvavex.android.widget.vholder.IViewHolder;

public interface IDataPresenter <T> extends IViewHolder {
	/**
	 * Default mode value; DataViewHolder starts with it.
	 */
	public final static int MODE_DEFAULT = -1;
	public void setMode(int mode);
	public int getMode();
	public void fillData(T data);
}
