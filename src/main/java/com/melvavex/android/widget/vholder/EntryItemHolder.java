/*
 * Holder for an entry row built in code; inflate stores the view in mEntryBar, and
 * flushIconSetting applies the icon visibility and, if one was given, an icon resource.
 */
package com.melvavex.android.widget.vholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvavex.android.view.EntryView;

public class EntryItemHolder extends DataItemHolder {
    public EntryView mEntryBar;
    private Integer mIconRes;

    public EntryItemHolder(LayoutInflater inflater, ViewGroup root) {
        super(inflater, root);
    }

    public EntryItemHolder(LayoutInflater inflater, int iconRes) {
        super(inflater, null);
        // Assigned after the parent constructor has built the view, so the icon reaches the view
        // only when flushIconSetting is called.
        mIconRes = iconRes;
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup root) {
        mEntryBar = new EntryView(inflater.getContext());
        return mEntryBar;
    }

    @Override
    protected void fetchViews(View hView) {}

    public void flushIconSetting(boolean showIcon) {
        mEntryBar.setShowIcon(showIcon);
        if (mIconRes != null) {
            mEntryBar.setIconRes(mIconRes);
        }
    }

    public ImageView getIconImageView() {
        return mEntryBar.mIvIcon;
    }
}
