/*
 * View holder for a header row with two filter spinners, inflated from header_spinners and bound
 * by fetchViews to public fields: the filter container and the left and right spinners.
 */
package com.melvavex.android.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;

import com.melvavex.R;
import com.melvavex.android.widget.vholder.AViewHolder;

public class HeaderSpinnersHolder extends AViewHolder {
	public ViewGroup mllFilters;
	public Spinner mFilter1;
	public Spinner mFilter2;
	
	public HeaderSpinnersHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	public HeaderSpinnersHolder(Context cxt, ViewGroup root_hol) {
		super(LayoutInflater.from(cxt), root_hol);
	}
	
	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root_hol) {
		// Inflated without a parent; root_hol is not used by this method.
		return inflater.inflate(R.layout.header_spinners, null);
	}

	@Override
	protected void fetchViews(View view) {
		mllFilters = (ViewGroup)view.findViewById(R.id.llFilters);
		mFilter1 = (Spinner)view.findViewById(R.id.spLeft);
		mFilter2 = (Spinner)view.findViewById(R.id.spRight);
	}

}
