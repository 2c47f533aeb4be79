/*
 * Helper that creates entry-row holders with a fixed icon setting and, after the subclass fills a
 * row, picks its background by position: one panel for a lone item, distinct top and bottom panels
 * for the ends, a middle panel otherwise.
 */
package com.melvavex.android.widget.vholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.melvavex.R;

public abstract class EntryItemHolderHelper<T> extends DataItemAdapterHelper {
    private final boolean mShowIcon;

    public EntryItemHolderHelper(Context cxt, BaseAdapter adp, boolean showIcon) {
        this(LayoutInflater.from(cxt), adp, showIcon);
    }

    public EntryItemHolderHelper(LayoutInflater inflater, BaseAdapter adp,
                                 boolean showIcon) {
        super(inflater, adp);
        mShowIcon = showIcon;
    }

    @Override
    public DataItemHolder newView(Object data) {
        EntryItemHolder vHolder = new EntryItemHolder(mInflater, null);
        vHolder.flushIconSetting(mShowIcon);
        return vHolder;
    }

    @Override
    public void fillView(Object data, DataItemHolder vBHolder) {
        @SuppressWarnings("unchecked")
        T desObj = (T) data;
        EntryItemHolder vHolder = (EntryItemHolder) vBHolder;

        this.fillDataToView(desObj, vHolder);

        // Set the background
        int bgResId = vBHolder.getHoldingIndex();
        int lastItemPosition = predictLastIndex();
        if (lastItemPosition == 0) {
            bgResId = R.drawable.panel;
        } else {
            if (bgResId == 0) {
                bgResId = R.drawable.panel_above;
            } else if (bgResId == lastItemPosition) {
                bgResId = R.drawable.panel_below;
            } else {
                bgResId = R.drawable.panel_mid_left;
            }
        }
        vHolder.getView().setBackgroundResource(bgResId);
    }

    protected abstract void fillDataToView(T data, EntryItemHolder holder);

    protected abstract int predictLastIndex();
}
