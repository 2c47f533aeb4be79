/*
 * Fills an event row: it resolves the event's brand and nearest shop, fills them through the base
 * helpers, loads the event image and shows the remaining time of the event's start-to-end period.
 * A switch on getMode() then decides which of the brand, shop, address, category and time views
 * stay visible, after their text is already set.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.TimeStandard;
import com.melvavex.hiutils.utils.time.TimePeriod;
import com.melvavex.utils.ImageScaleMethod;
import com.melvavex.utils.TimeString;

import java.util.Date;

public class EventItemHolder extends EventBaseItemHolder<OEvent> {

	public EventItemHolder(LayoutInflater inflater, ViewGroup viewHolder) {
		super(inflater, viewHolder);
	}

	@Override
	protected void fetchViews(View view) {
		super.fetchViews(view);
		view.setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	public void fillData(OEvent event) {
		OBiz brand = D.getTyped(event.Brand, OBiz.class);
		OBiz shop = D.getTyped(event.NearShop, OBiz.class);
		// Shop details are filled only when the event has a near shop; fillBrand runs afterwards,
		// so a non-null brand sets the category last.
		if (shop != null) {
			super.fillShop(brand, shop);
		}
		super.fillBrand(brand);
		boolean hasShop = shop != null;

		ViewUtils.setImageRemote(mIvPortrait,
				ImageSize.getPortraitSize(getContext()),
				ImageScaleMethod.Expand, event.ImageUrl, FileType.Portrait,
				false, R.drawable.default_event_portrait,
				true);

		ViewUtils.setText(mTvTitle, event.Name);

		ViewUtils.setText(mTvContent, event.Description);
		TimePeriod tp = new TimePeriod(event.StartDate, event.EndDate);
		Date now = TimeStandard.now();
		CharSequence remainStr = TimeString.makeTimePeriodString(getContext(),
				tp, now, false, false, true, true);
		// A null string means there is no period text to show, so the view is hidden, and
		// setText(null) below clears any old text.
		if (remainStr == null) {
			ViewUtils.setVisibleOrGone(mTvCapableTime, false);
		} else {
			ViewUtils.setVisibleOrGone(mTvCapableTime, true);
		}
		mTvCapableTime.setText(remainStr);

		switch (getMode()) {
		case EventBaseItemHolder.MODE_FOR_BRAND:
			ViewUtils.setVisibleOrGone(mTvBrandName, false);
			ViewUtils.setVisibleOrGone(mTvShopName, false);
			ViewUtils.setVisibleOrGone(mVgAddress, false);
			ViewUtils.setVisibleOrGone(mTvCategory, false);
			break;
		// Example: with a shop, the brand name is hidden while the shop name and address show;
		// without one, only the brand name shows. The time view is hidden here whatever remainStr
		// holds.
		case EventBaseItemHolder.MODE_DISTANCE:
			ViewUtils.setVisibleOrGone(mTvBrandName, !hasShop);
			ViewUtils.setVisibleOrGone(mTvShopName, hasShop);
			ViewUtils.setVisibleOrGone(mVgAddress, hasShop);
			ViewUtils.setVisibleOrGone(mTvCapableTime, false);
			break;
		case EventBaseItemHolder.MODE_HOT:
			ViewUtils.setVisibleOrGone(mTvBrandName, true);
			ViewUtils.setVisibleOrGone(mTvShopName, false);
			ViewUtils.setVisibleOrGone(mVgAddress, false);
			break;
		default:
			ViewUtils.setVisibleOrGone(mTvShopName, false);
			ViewUtils.setVisibleOrGone(mVgAddress, false);
			break;
		}
		// The description is set above but hidden in every mode.
		ViewUtils.setVisibleOrGone(mTvContent, false);
		fillId(event);
	}
}
