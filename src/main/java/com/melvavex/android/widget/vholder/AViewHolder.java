/*
 * Binds a row view to a holder: every constructor ends in setView, which tags the view with the
 * holder, lets the subclass cache children through fetchViews, then shows or hides an optional id
 * label by the debug setting.
 */
package com.melvavex.android.widget.vholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.debug.DebugHelper;

public abstract class AViewHolder implements IViewHolder {
    private TextView mTvId;
    private View mView;

    public AViewHolder(View view) {
        setView(view);
    }

    public AViewHolder(View viewHolder, int subViewId) {
        View view = viewHolder.findViewById(subViewId);
        setView(view);
    }

    /**
     * inflate runs inside this constructor, before subclass field initializers; a subclass field
     * assigned in inflate or fetchViews must have no initializer, or it is overwritten once this
     * constructor returns.
     */
    public AViewHolder(LayoutInflater inflater, ViewGroup root) {
        View view = inflate(inflater, root);
        setView(view);
    }

    public AViewHolder(Context cxt, ViewGroup root) {
        this(LayoutInflater.from(cxt), root);
    }

    protected abstract View inflate(LayoutInflater inflater, ViewGroup root);
    protected abstract void fetchViews(View view);

    public void setView(View view) {
        mView = view;
        // The tag lets an adapter recover this holder from a recycled view via getTag.
        mView.setTag(this);

        fetchViews(mView);

        View idv = view.findViewById(R.id.tvId);
        if (idv instanceof TextView) {
            mTvId = (TextView) idv;
        }

        if (mTvId != null) {
            if (DebugHelper.shouldShowId()) {
                mTvId.setVisibility(View.VISIBLE);
            } else {
                mTvId.setVisibility(View.GONE);
            }
        }
    }

    public View getView() {
        return mView;
    }

    public Context getContext() {
        return mView.getContext();
    }

    public void fillId(Long id) {
        ViewUtils.setTextInViewExistes(mTvId, id);
    }
}
