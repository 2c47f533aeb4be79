/*
 * Event map: markers are built by EventItemCreator, and tapping an event's view opens that event's
 * page before the base click handling runs.
 */
package com.melvavex.hiicard.client.actapp.map;

import com.melvavex.android.map.MapUnitCreator;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.logic.data.object.OEvent;

public class BaseEventMapActivity extends ObjectMapActivity<OEvent> {
	@Override
	protected MapUnitCreator<OEvent> createItemCreator() {
		return new EventItemCreator(this);
	}

	@Override
	protected void onClickDataView(OEvent data) {
		IVisualManager vm = BaseClientApp.getVisMapping();
		// The event object goes with its id, so the target page can show it straight away.
		vm.startObjectActivity(this, data.getClass(), data.getId(), data);
		super.onClickDataView(data);

	}

}
