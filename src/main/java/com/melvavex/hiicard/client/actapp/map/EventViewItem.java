/*
 * Event row for the map. It uses the map_event_item layout and makes every text in it white and
 * single-line.
 */
package com.melvavex.hiicard.client.actapp.map;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.hiicard.client.view.listitem.EventItemHolder;

class EventViewItem extends EventItemHolder {
	public EventViewItem(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
		// The meaning of mode 2 is defined in EventItemHolder.
		setMode(2);
	}

	@Override
	protected int getLayoutResouceId() {
		return R.layout.map_event_item;
	}

	@Override
	protected void fetchViews(View view) {
		super.fetchViews(view);
		// The recolouring runs after the base holder has found its views, so it acts on the fully
		// inflated layout.
		updateTextViewColor(view);

	}

	/**
	 * Walks the view tree depth first. Only leaf TextViews get the white, single-line style. A
	 * view group is recursed into and is never styled itself.
	 */
	private void updateTextViewColor(View view) {
		if (view instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) view;
			int childCount = vg.getChildCount();
			for (int idx = 0; idx < childCount; idx++) {
				View child = vg.getChildAt(idx);
				updateTextViewColor(child);
			}
		} else if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setTextColor(0xffffffff);
			tv.setSingleLine(true);
		}
	}
}
