/*
 * Adapter backed by a list of items whose helper comes from the subclass's createHelper, called
 * once in the constructor; setDataSource swaps the list and refreshes, and a null list reads as
 * empty.
 */
package com.melvavex.android.widget.vholder;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class EntryItemHolderAdapter<T> extends DataItemAdapter {
    protected List<T> mDataList;

    public EntryItemHolderAdapter(Context cxt) {
        // Runs before subclass field initializers, so createHelper must not rely on the subclass's
        // own fields.
        mHelper = this.createHelper(cxt, this);
    }

    public void setDataSource(List<T> dataSrc) {
        mDataList = dataSrc;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList == null ? null : mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract DataItemAdapterHelper createHelper(Context cxt,
                                                          BaseAdapter adp);
}
