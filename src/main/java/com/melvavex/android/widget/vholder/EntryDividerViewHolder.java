/*
 * Holder for a divider row whose view is built in code rather than from a layout; the root
 * argument is ignored, and fetchViews has nothing to look up since inflate already keeps the view
 * in mTitleView.
 */
package com.melvavex.android.widget.vholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.android.view.EntryDividerView;

public class EntryDividerViewHolder extends DataItemHolder {
    public EntryDividerView mTitleView;

    public EntryDividerViewHolder(LayoutInflater inflater, ViewGroup root) {
        super(inflater, root);
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup root) {
        mTitleView = new EntryDividerView(inflater.getContext());
        return mTitleView;
    }

    @Override
    protected void fetchViews(View view) {
    }
}
