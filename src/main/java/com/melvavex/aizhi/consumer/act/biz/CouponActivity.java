/*
 * Adds nothing to BaseCouponActivity; all behavior is inherited unchanged.
 */
package com.melvavex.aizhi.consumer.act.biz;

import com.melvavex.hiicard.client.actapp.BaseCouponActivity;

public class CouponActivity extends BaseCouponActivity{}
