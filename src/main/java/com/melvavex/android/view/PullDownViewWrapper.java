package com.melvavex.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.android.widget.vholder.AViewHolder;

/**
 * Holds a {@link PullDownView} and the content view V that it pulls. Built on the PullDownView itself, or on a view
 * holding it under the given id.
 */
public class PullDownViewWrapper<V extends View> extends AViewHolder {
	private PullDownView mPullDownView;
	private V mContainingView;

	public PullDownViewWrapper(View viewHolder) {
		super(viewHolder);
	}

	public PullDownViewWrapper(View viewHolder, int viewGroupId) {
		super(viewHolder, viewGroupId);
	}

	/** Only built on existing views. */
	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		throw new UnsupportedOperationException();
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void fetchViews(View view) {
		mPullDownView = (PullDownView) view;
		mContainingView = (V) mPullDownView.getContentView();
	}

	public PullDownView getPullDownView() {
		return mPullDownView;
	}

	public V getContainingView() {
		return mContainingView;
	}
}
