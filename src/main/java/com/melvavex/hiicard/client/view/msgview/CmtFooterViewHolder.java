/*
 * Inflates the comment footer layout and exposes its reply button as a plain View, so callers can
 * attach click handling without knowing the widget type.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.melvavex.R;
import com.melvavex.android.widget.vholder.AViewHolder;

public class CmtFooterViewHolder extends AViewHolder {
	
	
	public CmtFooterViewHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.cmt_footer, root);
	}

	@Override
	protected void fetchViews(View view) {
		mBtReply = (Button) view.findViewById(R.id.btReply);
	}

	// Fields
	public Button mBtReply;
	
	
	/**
	 * Returns the Button stored by fetchViews; it stays null until fetchViews has run on the
	 * inflated view.
	 */
	public View getReplyView() {
		return mBtReply;
	}
}
