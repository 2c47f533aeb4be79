/*
 * Checks which activity VisualManager.startObjectActivity opens for each object type. The tests
 * run under the plain Application instead of the app's class. Each call starts from one bare
 * activity built per test instance, and the resulting intent is read back from that activity's
 * shadow.
 */
package com.melvavex.aizhi.consumer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.melvavex.aizhi.consumer.act.biz.CommentActivity;
import com.melvavex.aizhi.consumer.act.biz.CouponActivity;
import com.melvavex.aizhi.consumer.act.biz.EventActivity;
import com.melvavex.aizhi.consumer.act.biz.MemberActivity;
import com.melvavex.aizhi.consumer.act.biz.TradeReadActivity;
import com.melvavex.aizhi.consumer.act.passport.ShopActivity;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.datainfra.IObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VisualManagerTest {
	// rows and pages open objects from their activity
	private final Activity mAct = Robolectric.buildActivity(Activity.class).get();
	private final VisualManager mVm = new VisualManager();

	/**
	 * Passes the fixed id 7 and returns the next started intent; getNextStartedActivity takes the
	 * intent off the shadow's queue, so each call sees only its own start, and a null result would
	 * fail the caller at getComponent.
	 */
	private Intent open(Class<? extends IObject> type, IObject value) {
		mVm.startObjectActivity(mAct, type, 7L, value);
		return shadowOf(mAct).getNextStartedActivity();
	}

	@Test
	public void eachObjectOpensItsActivityWithItsId() {
		Intent it = open(OEvent.class, null);
		assertEquals(EventActivity.class.getName(), it.getComponent().getClassName());
		// The id travels as the long extra data.id; the default 0 would show that it was not put.
		assertEquals(7L, it.getLongExtra("data.id", 0));
		assertEquals(ShopActivity.class.getName(), open(OShop.class, null).getComponent().getClassName());
		assertEquals(CouponActivity.class.getName(), open(OCoupon.class, null).getComponent().getClassName());
		assertEquals(TradeReadActivity.class.getName(), open(OTrade.class, null).getComponent().getClassName());
		assertEquals(CommentActivity.class.getName(), open(OComment.class, null).getComponent().getClassName());
		assertEquals(MemberActivity.class.getName(), open(OMember.class, null).getComponent().getClassName());
	}

	@Test
	public void aPassportRowOfAShopOpensTheShop() {
		OPassportMini pp = new OPassportMini();
		// Here the expectation rests on the value's Type being 2, given beside the OPassport type.
		pp.Type = 2;
		assertEquals(ShopActivity.class.getName(), open(OPassport.class, pp).getComponent().getClassName());
	}
}
