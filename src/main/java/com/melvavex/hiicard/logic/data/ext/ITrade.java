/*
 * Gives a trade's validity, its used coupon count, and whether it is empty.
 */
package com.melvavex.hiicard.logic.data.ext;

public interface ITrade {
	boolean IsValid();
	int getUseCouponCount();
	boolean isEmpty();
}
