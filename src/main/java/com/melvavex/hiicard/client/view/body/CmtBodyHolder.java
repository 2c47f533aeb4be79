/*
 * Extends CmtBodyPartHolder with the cmt_body layout and manages at most one child part holder,
 * placed in the inherited mVgllPopupSlot. createPopNodeView replaces any earlier child, and
 * clearPopNodeView removes it, hides the slot and drops the reference.
 */
package com.melvavex.hiicard.client.view.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;

public class CmtBodyHolder extends CmtBodyPartHolder {
	/**
	 * Null until createPopNodeView runs, and null again after clearPopNodeView.
	 */
	private CmtBodyPartHolder mPopNode;
    public CmtBodyHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	public CmtBodyHolder(Context cxt, ViewGroup root) {
		super(cxt, root);
	}

	public CmtBodyHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}

	public CmtBodyHolder(View view) {
		super(view);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.cmt_body, root);
	}

	 public CmtBodyPartHolder getPopNodeView() {
		 return mPopNode;
	 }

	 public void clearPopNodeView() {
		 mVgllPopupSlot.removeAllViews();
		 ViewUtils.setVisibleOrGone(mVgllPopupSlot, false);
		 // After this, getPopNodeView returns null.
		 mPopNode = null;
	 }

     public CmtBodyPartHolder createPopNodeView() {
    	 // Building the child with a null root leaves it unattached; the slot is emptied before it
    	 // is added, so only one child view is ever present.
    	 mPopNode = new CmtBodyPartHolder(getContext(), null);
		 mVgllPopupSlot.removeAllViews();
		 ViewUtils.addView(mVgllPopupSlot, mPopNode.getView(), true, false);

		 ViewUtils.setVisibleOrGone(mVgllPopupSlot, true);
    	 return mPopNode;
     }


}
