/*
 * Adds nothing to BaseCouponClsActivity; all behavior is inherited unchanged.
 */
package com.melvavex.aizhi.consumer.act.biz;

import com.melvavex.hiicard.client.actapp.BaseCouponClsActivity;

public class CouponClsActivity extends BaseCouponClsActivity {}
