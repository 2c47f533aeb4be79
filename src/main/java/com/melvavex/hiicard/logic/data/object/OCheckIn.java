/*
 * Maps a check-in row in "sign" and resolves its linked coupon and shop.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.utils.IObjectRawHelper;

@DatabaseTable(tableName = "sign")
public class OCheckIn extends _CheckIn {

	private static final long serialVersionUID = -5725192515029814947L;

	@Override
	public int getCouponCount() {
		// The count is 1 only when the new coupon resolves and passes
		// IObjectRawHelper.isAnIObject, otherwise 0, so a check-in reports at most one coupon.
		final OCoupon couponItem = D.getTyped(this.NewCoupon, OCoupon.class);
		return couponItem != null && IObjectRawHelper.isAnIObject(couponItem) ? 1 : 0;
	}

	@Override
	public OBiz getShop() {
		// Shop takes precedence, and ShopAsBiz is used only when Shop is null. Both are resolved
		// even when Shop is present.
		OBiz shop = D.getTyped(this.Shop, OBiz.class);
		OBiz shopAsBiz = D.getTyped(this.ShopAsBiz, OBiz.class);
		return shop == null ? shopAsBiz : shop;
	}
	
}
