/*
 * Adapts a CmtItemHolder to the DataPresenter interface for comments: each constructor builds the
 * holder and tags its root view with this presenter, so code that holds only the view can get the
 * presenter back, and fillData forwards to fillCommentData.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.hiicard.client.view.DataPresenter;
import com.melvavex.hiicard.logic.data.object.OComment;

public class CmtItemPresenter extends DataPresenter<OComment> {
		
	public CmtItemPresenter(LayoutInflater inflater, ViewGroup root) {
		this.mViewHolder = new CmtItemHolder(inflater, root);
		this.mViewHolder.getView().setTag(this);
	}
	
	public CmtItemPresenter(View viewHolder, int subViewId) {
		this.mViewHolder = new CmtItemHolder(viewHolder, subViewId);
		this.mViewHolder.getView().setTag(this);
	}
	
	
	public final CmtItemHolder mViewHolder;

	@Override
	public View getView() {
		return this.mViewHolder.getView();
	}
	

	@Override
	public void fillData(OComment data) {
		this.mViewHolder.fillCommentData(data);
	}
	
}
