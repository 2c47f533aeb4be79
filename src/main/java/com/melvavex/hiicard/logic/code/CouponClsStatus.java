/*
 * Distinct bit values for coupon class states, which can be combined into one mask.
 */
package com.melvavex.hiicard.logic.code;

public class CouponClsStatus
{
    public final static int Internal = 1;
    public final static int Public = 1 << 1;
    public final static int Expired = 1 << 2;
}
