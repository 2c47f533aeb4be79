/*
 * View holder for a header row of buttons added at run time: fetchViews takes the button group
 * from the inflated header_buttons layout and empties it, and each addButton appends one inflated
 * header_button and counts it.
 */
package com.melvavex.android.activity;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.melvavex.R;
import com.melvavex.android.widget.vholder.AViewHolder;

public class HeaderButtonsHolder extends AViewHolder {
	private int mBtnCount;
	public LinearLayout mEmbedBtnGroup;

	public HeaderButtonsHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	public HeaderButtonsHolder(Context cxt, ViewGroup root_hol) {
		super(LayoutInflater.from(cxt), root_hol);
	}

	public int getButtonCount() {
		return mBtnCount;
	}

	public Button getButtonAt(int idx) {
		return (Button) mEmbedBtnGroup.getChildAt(idx);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root_hol) {
		return inflater.inflate(R.layout.header_buttons, null);
	}

	@Override
	protected void fetchViews(View view) {
		mEmbedBtnGroup = (LinearLayout) view.findViewById(R.id.embBtnGroup);
		// Emptying the group keeps child indexes in line with the count, so getButtonAt(i) for 0
		// <= i < getButtonCount() returns added buttons.
		mEmbedBtnGroup.removeAllViews();
	}
	
	public Button addButton(){
		LayoutInflater inf = LayoutInflater.from(mEmbedBtnGroup.getContext());
		Button btn = (Button)inf.inflate(R.layout.header_button, null);
		// Full width, wrapped height, centred vertically in the group.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.CENTER_VERTICAL;
		mEmbedBtnGroup.addView(btn, lp);
		mBtnCount++;
		return btn;
	}
}
