/*
 * Holds a footer that shows a status line with either an icon or a progress bar beside it.
 * setContent swaps which of the two is visible according to inProgress and sets the text, and
 * setDrawableRes can replace either drawable. The views are looked up in fetchViews from the
 * footer_progress layout, and the progress bar starts hidden.
 */
package com.melvavex.hiicard.client.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;

public class FooterStatusView extends AViewHolder {

    public TextView mTextView;
    public ImageView mImageView;
    public ProgressBar mProgressBar;

    public FooterStatusView(View view) {
        super(view);
    }

    public FooterStatusView(Context cxt, ViewGroup root) {
        super(cxt, root);
    }

    public FooterStatusView(LayoutInflater inflater, ViewGroup root) {
        super(inflater, root);
    }

    public FooterStatusView(View viewHolder, int subViewId) {
        super(viewHolder, subViewId);
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.footer_progress, root);
    }

    /**
     * Only positive ids are applied, so passing 0 for either argument keeps that view's current
     * drawable.
     */
    public void setDrawableRes(int iconRes, int prgRes) {
        if(iconRes > 0)
            mImageView.setImageResource(iconRes);
        if(prgRes > 0)
            mProgressBar.setBackgroundResource(prgRes);
    }

    public void setContent(int text, boolean inProgress) {
        // Resolves the string resource and hands it to the String overload.
        setContent(getContext().getResources().getString(text), inProgress);
    }

    public void setContent(String text, boolean inProgress) {
        // The icon and the progress bar are kept mutually exclusive: exactly one of the two is
        // visible after this call.
        ViewUtils.setVisibleOrGone(mImageView, !inProgress);
        ViewUtils.setVisibleOrGone(mProgressBar, inProgress);

        ViewUtils.setText(mTextView, text);
    }

    protected void fetchViews(View view) {
        mTextView = (TextView) view.findViewById(R.id.tvText);
        mImageView = (ImageView) view.findViewById(R.id.ivLocPin);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pbProgress);
        // Starts hidden, so the status shows no spinner until setContent is called with inProgress
        // true.
        mProgressBar.setVisibility(View.GONE);
    }
}
