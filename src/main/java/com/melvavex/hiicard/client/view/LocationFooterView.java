/*
 * Holds a footer that shows the current location state, with a pin icon and a progress bar beside
 * a text label. showNoLocation puts it in a waiting state: it shows the spinner, hides the pin,
 * and sets an action text built from the locate and action_X_doing resources. showLocation
 * switches to the pin and shows the location's address. The views come from the footer_location
 * layout, and the progress bar starts hidden.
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
import com.melvavex.android.ContextHelper;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class LocationFooterView extends AViewHolder {

    private TextView mTextView;
    private ImageView mImageView;
    private ProgressBar mProgressBar;

    public LocationFooterView(View view) {
        super(view);
    }

    public LocationFooterView(Context cxt, ViewGroup root) {
        super(cxt, root);
    }

    public LocationFooterView(LayoutInflater inflater, ViewGroup root) {
        super(inflater, root);
    }

    public LocationFooterView(View viewHolder, int subViewId) {
        super(viewHolder, subViewId);
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.footer_location, root);
    }

    protected void fetchViews(View view) {
        mTextView = (TextView) view.findViewById(R.id.tvText);
        mImageView = (ImageView) view.findViewById(R.id.ivLocPin);
        mProgressBar = (ProgressBar) view.findViewById(R.id.pbProgress);
        // Hidden until showNoLocation runs, so a fresh footer shows neither spinner nor text.
        mProgressBar.setVisibility(View.GONE);
    }


    public void showNoLocation() {
        ViewUtils.setVisibleOrGone(mProgressBar, true);
        ViewUtils.setVisibleOrGone(mImageView, false);

    	// ContextHelper combines the locate action name with the action_X_doing pattern resource.
    	String str = ContextHelper.getActionString(getContext(), R.string.locate, R.string.action_X_doing);

        ViewUtils.setText(mTextView, str);
    }

    /**
     * sloc must be non-null; reading sloc.Address on null throws NullPointerException.
     */
    public void showLocation(SimpleLocation sloc) {
        ViewUtils.setVisibleOrGone(mProgressBar, false);
        ViewUtils.setVisibleOrGone(mImageView, true);
    	String address = sloc.Address;

    	if(StringUtils.isEmpty(address)) {
            ViewUtils.setText(mTextView, sloc.Address);
    	} else {
            ViewUtils.setText(mTextView, sloc.Address);
    	}

    }

}
