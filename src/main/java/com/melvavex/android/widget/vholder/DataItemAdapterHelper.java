package com.melvavex.android.widget.vholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Builds and recycles rows for one adapter. newView creates a holder and fillView binds an item to
 * it.
 */
public abstract class DataItemAdapterHelper {
    protected LayoutInflater mInflater;
    protected BaseAdapter mAdapter;

    public DataItemAdapterHelper(LayoutInflater inflater, BaseAdapter adp) {
        this.mInflater = inflater;
        this.mAdapter = adp;
    }

    /**
     * Return the comptable of the data with the view. If the data and the view
     * are comptible, the both can be shared together.
     */
    public boolean isCompatible(Object data, View convertView) {
        // Every non-null convertView counts as reusable here. With more than one holder type, the
        // tag cast below only holds if this is overridden.
        return true;
    }

    public abstract void fillView(Object data, DataItemHolder holder);

    public abstract DataItemHolder newView(Object data);

    public View getView(int position, View convertView, ViewGroup parent) {
        Object data = mAdapter.getItem(position);
        DataItemHolder vHolder = null;

        // If now we have not inited a view
        if (convertView == null) {
            vHolder = this.newView(data);
        } else {
            if (!isCompatible(data, convertView)) {
                // If now we have got a not compatible view
                vHolder = this.newView(data);
            } else {
                // We have a reusable view
                vHolder = (DataItemHolder) convertView.getTag();
            }
        }

        // setHolding runs before fillView, so fillView can read the current row position from the
        // holder.
        View view = vHolder.getView();

        // Disclose data, in a reused view too
        vHolder.setHolding(position, data);

        // Flush data
        this.fillView(data, vHolder);

        return view;
    }
}
