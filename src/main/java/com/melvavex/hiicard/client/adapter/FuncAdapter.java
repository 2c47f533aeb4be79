/*
 * List adapter of FunctionEntry items that draws each item as an entry bar showing the entry's
 * name and icon. All row binding lives in the helper built by createHelper.
 */
package com.melvavex.hiicard.client.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.melvavex.android.widget.vholder.DataItemAdapterHelper;
import com.melvavex.android.widget.vholder.EntryItemHolder;
import com.melvavex.android.widget.vholder.EntryItemHolderAdapter;
import com.melvavex.android.widget.vholder.EntryItemHolderHelper;
import com.melvavex.hiicard.client.utils.FunctionEntry;

public class FuncAdapter extends EntryItemHolderAdapter<FunctionEntry>{

	public FuncAdapter(Context context) {
		super(context);
	}

	@Override
	protected DataItemAdapterHelper createHelper(Context cxt, BaseAdapter adp) {
		return new EntryItemHolderHelper<FunctionEntry>(cxt, adp, true){
			@Override
			protected int predictLastIndex() {
				// One below the adapter's count, so an empty adapter gives -1.
				return FuncAdapter.this.getCount() - 1;
			}
			@Override
			protected void fillDataToView(FunctionEntry data, EntryItemHolder holder) {
				// Each row shows the entry's name as the key string and its drawable as the icon.
				holder.mEntryBar.setKeyString(data.getName());
				holder.mEntryBar.setIconDrawable(data.getDrawable());
			}
		};
	}
}
