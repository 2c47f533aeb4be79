/*
 * Coupon-class row holder: each constructor forwards to TradeEventItemHolder, and fillData fills
 * the id before the coupon-class data.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.hiicard.logic.data.object.OCouponCls;

public class TradeCouponClsItemHolder extends TradeEventItemHolder<OCouponCls> {
	public TradeCouponClsItemHolder(LayoutInflater inflater, ViewGroup viewHolder) {
		super(inflater, viewHolder);
	}

	public TradeCouponClsItemHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	public TradeCouponClsItemHolder(View view) {
		super(view);
	}

	@Override
	public void fillData(OCouponCls d) {
		// The id comes first, then the coupon class fields, both through the base class.
		super.fillId(d);
		super.fillCouponClassData(d);
	}

}
