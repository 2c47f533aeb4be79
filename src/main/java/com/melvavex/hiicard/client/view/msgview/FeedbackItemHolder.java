/*
 * Shows one feedback entry as its content text and its creation time formatted as yyMMdd, in the
 * layout returned by getLayoutResouceId.
 */
package com.melvavex.hiicard.client.view.msgview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.data.object.OFeedback;
import com.melvavex.utils.TimeFormat;

public class FeedbackItemHolder extends DataViewHolder<OFeedback> {
		
	public FeedbackItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}
	
	public FeedbackItemHolder(View view) {
		super(view);
	}
	
	public FeedbackItemHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}
		
	protected void fetchViews(View view) {		
		mTvTime = (TextView) view.findViewById(R.id.tvTime);
		mTvContent = (TextView) view.findViewById(R.id.tvContent);
	}
	
	/**
	 * Toggles the whole root view rather than its children.
	 */
	public void setVisiblity(int visiblity) {
		getView().setVisibility(visiblity);
	}

	/**
	 * True limits content to a single line; false lets it wrap.
	 */
	public void setSingleLineMode(boolean set) {
		mTvContent.setSingleLine(set);
	}
	
	public TextView mTvTime;
	public TextView mTvContent;	
	
	/**
	 * data must be non-null, since its fields are read directly.
	 */
	@Override
	public void fillData(OFeedback data) {
			// content
			ViewUtils.setText(mTvContent, data.Content);			
			ViewUtils.setTimeText(mTvTime, data.CreateTime, TimeFormat.FORMAT_yyMMdd);
	}

	@Override
	protected int getLayoutResouceId() {
		return R.layout.feedback_item;
	}		
}
