/*
 * Coupon list row for a coupon class: the data object is itself the class, so fillData records its
 * id and passes it straight to the shared fill.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.melvavex.hiicard.logic.data.object.OCouponCls;

public class CouponClsItemHolder extends CouponBaseItemHolder<OCouponCls> {

	public CouponClsItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}

	@Override
	public void fillData(OCouponCls data) {
		super.fillId(data);
		super.fillCouponClsData(data);
	}
}
