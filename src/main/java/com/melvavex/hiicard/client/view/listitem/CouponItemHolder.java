/*
 * Coupon list row for a single coupon: fillData records the coupon's id, then resolves its
 * CouponClass reference and fills the row from that class; a null result leaves the row's views
 * unchanged.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.datainfra.D;

public class CouponItemHolder extends CouponBaseItemHolder<OCoupon> {

	public CouponItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}

	@Override
	public void fillData(OCoupon data) {
		super.fillId(data);

		OCouponCls couponCls = D.getTyped(data.CouponClass, OCouponCls.class);
		super.fillCouponClsData(couponCls);
	}
}
