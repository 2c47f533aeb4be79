/*
 * Supplies the event map with two things: the view holder that shows an event, and the marker for
 * each event. A marker carries the event's name, description and image URL.
 */
package com.melvavex.hiicard.client.actapp.map;

import android.content.Context;
import android.view.LayoutInflater;

import com.melvavex.android.map.MapUnitCreator;
import com.melvavex.android.map.UnitItem;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.data.object.OEvent;

public class EventItemCreator implements MapUnitCreator<OEvent> {
	private Context mCxt;

	public EventItemCreator(Context cxt) {
		mCxt = cxt;
	}

	@Override
	public DataViewHolder<OEvent> createView() {
		LayoutInflater inf = LayoutInflater.from(mCxt);
		// Inflated with no parent view group.
		return new EventViewItem(inf, null);
	}

	@Override
	public UnitItem<OEvent> createOverlayItem(OEvent pp, int index) {
		// The index is the event's position in the result list, which the map uses to match
		// markers to rows.
		return new UnitItem<OEvent>(pp, index, pp.getName(), pp.Description) {
			@Override
			protected String getImagePath(OEvent data) {
				return data.ImageUrl;
			}
		};
	}
}
