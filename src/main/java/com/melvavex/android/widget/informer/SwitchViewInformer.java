/*
 * Informer that switches between a normal view and a processing view. show hides the normal view
 * but keeps its space, and reveals the processing view. cancel restores the normal view's
 * visibility captured at construction and hides the processing view.
 */
package com.melvavex.android.widget.informer;

import android.view.View;

import com.melvavex.hiutils.informer.IInformer;

public class SwitchViewInformer implements IInformer {

	private boolean mIsShown;
	private final View mNormalVisible;
	private final View mProcesVisible;
	private int mOldVis;

	public SwitchViewInformer(View normalVisible, View procesVisible) {
		this.mNormalVisible = normalVisible;
		this.mProcesVisible = procesVisible;
		// Captured once; for example, if normalVisible starts GONE, cancel returns it to GONE
		// rather than VISIBLE.
		mOldVis = mNormalVisible.getVisibility();
	}

	@Override
	public void show() {
		show(true);
	}

	@Override
	public void cancel() {
		show(false);
	}

	public void show(boolean processing) {
		mIsShown = processing;
		if (processing) {
			// INVISIBLE instead of GONE keeps the normal view's layout space, so the views around
			// it do not shift.
			mNormalVisible.setVisibility(View.INVISIBLE);
			mProcesVisible.setVisibility(View.VISIBLE);
		} else {
			mNormalVisible.setVisibility(mOldVis);
			mProcesVisible.setVisibility(View.INVISIBLE);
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
