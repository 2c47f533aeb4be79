/*
 * Informer that signals progress by swapping a view's background for a progress drawable and back
 * again. The original background is captured in the constructor, so cancel restores that one even
 * if the background was changed in between.
 */
package com.melvavex.android.widget.informer;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.melvavex.hiutils.informer.IInformer;

public class SwitchBGInformer implements IInformer {

	private boolean mIsShown;
	private final View mView;
	private final Drawable mOldBg;
	private final Drawable mProcessDraw;

	public SwitchBGInformer(View view, Drawable progressDrawable) {
		mView = view;
		mOldBg = mView.getBackground();
		mProcessDraw = progressDrawable;
	}

	@Override
	public void show() {
		show(true);
	}

	@Override
	public void cancel() {
		show(false);
	}

	/**
	 * Both branches invalidate so the new background is redrawn; mIsShown holds the last requested
	 * state.
	 */
	public void show(boolean processing) {
		mIsShown = processing;
		if (processing) {
			mView.setBackgroundDrawable(mProcessDraw);
			mView.invalidate();
		} else {
			mView.setBackgroundDrawable(mOldBg);
			mView.invalidate();
		}
	}

	@Override
	public void setText(String str) {

	}

	@Override
	public boolean isShown() {
		return mIsShown;
	}
}
