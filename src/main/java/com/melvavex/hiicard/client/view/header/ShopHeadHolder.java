/*
 * Header holder for shop passports. It keeps the layout, view lookup and post-init setup of its
 * BizHeadHolder parent unchanged. Its fillPassportData hands the shop to the inherited fillBizData
 * rather than to PassportHeadHolder's passport fill.
 */
package com.melvavex.hiicard.client.view.header;

import android.app.Activity;
import android.view.View;

import com.melvavex.hiicard.logic.data.object.OExtraShop;
import com.melvavex.hiicard.logic.data.object.OShop;

public class ShopHeadHolder extends BizHeadHolder<OShop, OExtraShop> {

	public ShopHeadHolder(Activity act, View viewHolder, int subViewId) {
		super(act, viewHolder, subViewId);
	}

	@Override
	protected void fetchViews(View view) {
		super.fetchViews(view);
	}

	@Override
	protected void postInit() {
		super.postInit();
	}

	@Override
	public void fillPassportData(OShop data) {
		super.fillBizData(data);
	}

	@Override
	public void fillPassportExtraData(OShop data, OExtraShop extraData) {
		data.getId();
	}
}
