/*
 * Extends the compact comment row with one nested row in the popup slot that shows the comment
 * this comment is based on. fillCommentData first fills the row itself, then resolves the base
 * comment; when it resolves, the nested holder is created once, refilled and marked as a child,
 * otherwise the slot is hidden.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.datainfra.D;

public class CmtItemHolder extends CmtItemPartHolder {
	
		
	public CmtItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}
	
	public CmtItemHolder(Context cxt, ViewGroup root) {
		super(cxt, root);
	}
	
	public CmtItemHolder(View view) {
		super(view);
	}
	
	public CmtItemHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.cmt_item, root);
	}
		
	
	private CmtItemPartHolder mPopNode;
	public CmtItemPartHolder getPopNodeView() { return mPopNode; }
	/**
	 * Builds a portrait-less part holder with no root, clears the popup slot and adds the new view
	 * there, so any earlier nested view is discarded.
	 */
	public CmtItemPartHolder createPopNodeView() {
		this.mPopNode = new CmtItemPartHolder(this.getContext(), null);
		this.mPopNode.showPortrait(false);
		this.getPopupSlot().removeAllViews();
		ViewUtils.addView(this.getPopupSlot(), this.mPopNode.getView(), true, false);		
		return this.mPopNode;
	}
	
	public void fillCommentData(OComment data) {
		super.fillCommentData(data);
		
		OComment base = D.getTyped(data.Base, OComment.class);
		boolean hasPopNode = (base != null);
		ViewUtils.setVisibleOrGone(this.getPopupSlot(), hasPopNode);
		if(hasPopNode) {
			
			// Created only on first use; later fills reuse the same nested holder and view.
			if(this.mPopNode == null) this.mPopNode = this.createPopNodeView();
			
			this.mPopNode.fillCommentData(base);
			// The nested fillCommentData shows its own popup slot when the base comment has a base
			// id; hiding it here keeps nesting to one level.
			this.mPopNode.setAsChild();
		}
	}
	
	@Override
	public void fillMessageData(OMessage msg) {
		super.fillMessageData(msg);
	}
	
	
}
