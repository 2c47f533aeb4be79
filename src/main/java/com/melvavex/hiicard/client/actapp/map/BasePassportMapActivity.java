/*
 * Passport map: markers are built by PassportItemCreator, and tapping a passport's view opens that
 * passport's page, then runs the base click handling.
 */
package com.melvavex.hiicard.client.actapp.map;

import com.melvavex.android.map.MapUnitCreator;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.logic.data.object.OPassport;

public class BasePassportMapActivity extends ObjectMapActivity<OPassport> {

	@Override
	protected MapUnitCreator<OPassport> createItemCreator() {
		return new PassportItemCreator(this);
	}

	@Override
	protected void onClickDataView(OPassport data) {
		IVisualManager vm = BaseClientApp.getVisMapping();
		// The page is opened before super is called, so the base handling runs after the launch.
		vm.startObjectActivity(this, data.getClass(), data.getId(), data);
		super.onClickDataView(data);
	}

}
