/*
 * Gives a check-in's coupon count and its shop as an OBiz.
 */
package com.melvavex.hiicard.logic.data.ext;

import com.melvavex.hiicard.logic.data.object.OBiz;

public interface ICheckIn {
	int getCouponCount();
	OBiz getShop();
}
