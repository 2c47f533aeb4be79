/*
 * Informer that switches the visibility of an existing stub view and writes text into a TextView
 * found inside it by id. Cancelling hides the stub and then runs the optional cancel command.
 */
package com.melvavex.android.widget.informer;

import android.view.View;
import android.widget.TextView;

import com.melvavex.hiutils.informer.IInformer;
import com.melvavex.hiutils.utils.handy.ICommand;

public class StubInformer implements IInformer {

	private View mStubView;
	private ICommand mCancelCmd;
	private int mTvId;

	public StubInformer(View stubView, int tvId, ICommand cancelCmd) {
		mStubView = stubView;
		this.mTvId = tvId;
		this.mCancelCmd = cancelCmd;
	}

	private View getView() {
		return mStubView;
	}

	@Override
	public void show() {
		getView().setVisibility(View.VISIBLE);
	}

	@Override
	public void setText(String str) {
		View v = getView();
		// Looked up on each call; the id must name a TextView inside the stub for the cast and
		// setText to work.
		TextView tv = (TextView) v.findViewById(mTvId);
		tv.setText(str);
	}

	@Override
	public boolean isShown() {
		// Only VISIBLE counts as shown; INVISIBLE and GONE both give false.
		int vis = getView().getVisibility();
		return vis == View.VISIBLE;
	}

	@Override
	public void cancel() {
		getView().setVisibility(View.GONE);
		// The command runs on every cancel, even when the stub was already hidden.
		if (mCancelCmd != null)
			mCancelCmd.execute();
	}
}
