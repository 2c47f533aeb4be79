/*
 * Holder that also remembers which data item and list position it currently shows; the index is -1
 * until setHolding runs, which the helper calls on every bind, including reuse.
 */
package com.melvavex.android.widget.vholder;

import android.view.LayoutInflater;
import android.view.ViewGroup;

public abstract class DataItemHolder extends AViewHolder {
    private Object mHoldingData;
    private int holdingIndex = -1;

    public DataItemHolder(LayoutInflater inflater, ViewGroup root) {
        super(inflater, root);
    }

    public Object getHoldingData() {
        return mHoldingData;
    }

    public Integer getHoldingIndex() {
        return holdingIndex;
    }

    public void setHolding(int holdIndex, Object data) {
        mHoldingData = data;
        holdingIndex = holdIndex;
    }
}
