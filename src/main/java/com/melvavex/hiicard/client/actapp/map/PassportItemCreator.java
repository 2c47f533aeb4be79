/*
 * Supplies the passport map with two things: the view holder that shows a passport, and the marker
 * for each passport. A marker carries the name, intro and snapshot image path.
 */
package com.melvavex.hiicard.client.actapp.map;

import android.content.Context;
import android.view.LayoutInflater;

import com.melvavex.android.map.MapUnitCreator;
import com.melvavex.android.map.UnitItem;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.data.object.OPassport;

public class PassportItemCreator implements MapUnitCreator<OPassport> {
	private Context mCxt;

	public PassportItemCreator(Context cxt) {
		mCxt = cxt;
	}

	@Override
	public DataViewHolder<OPassport> createView() {
		LayoutInflater inf = LayoutInflater.from(mCxt);
		return new PassportViewItem(inf, null);
	}

	@Override
	public UnitItem<OPassport> createOverlayItem(OPassport pp, int index) {
		// The index is the passport's row in the result list, the same index used to look up its
		// marker.
		return new UnitItem<OPassport>(pp, index, pp.getName(), pp.Intro) {
			@Override
			protected String getImagePath(OPassport data) {
				return data.getSnapshot();
			}
		};
	}
}
