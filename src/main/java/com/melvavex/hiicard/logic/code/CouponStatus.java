/*
 * Coupon states as sequential numbers rather than bit flags, so they are compared for equality,
 * not combined.
 */
package com.melvavex.hiicard.logic.code;

public class CouponStatus
{
    public static final int UNKNOWN = 0;
    public static final int IN_VERIFY = 1;
    public static final int VALID = 2;
    public static final int VERIFY_FAILED = 3;
    public static final int USED = 4;
    public static final int EXPIRED = 5;
}
