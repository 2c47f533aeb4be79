/*
 * Builds Intents for coupon screens: coupon classes of a brand or shop, the coupons a user holds
 * at a shop, and the shops where a coupon class applies. Single-status methods fill a
 * ListDefineSpring with host, owner, link code, status and a condition. The overloads without a
 * status call them once per status and pass the resulting Intents to
 * BaseCommonListFlipActivity.startFlipListsActivity, which returns one Intent grouping them under
 * a shared title.
 */
package com.melvavex.hiicard.client.intent.general;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.NoResultInfo;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBizCouponCls;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.order.OrderBuilder;

public class GCouponIntents extends _BaseIntents {

	// --------------------------------------------------------------------------------------------

	public static Intent listCouponClass(Activity act, OBrand brand,
			Integer status, int titleRes) {
		// status goes both to setStatus and into the condition, so the list's status and its
		// filter always carry the same value; a null status is passed to both as is.
		return new ListDefineSpring(act, titleRes)
				.setHost(brand)
				.setOwner(brand)
				.setLinkCode(R.id.LINKER_BIZ_COUPON_CLASS)
				.setStatus(status)
				.setDataCondition(
						OCouponCls.class,
						ConditionBuilder.createInstance()
								.appendEqual("biz_id", brand.getId())
								.appendEqual("status", status)
								.getResult(),
						OrderBuilder
								.createInstance()
								.addOrderLatestAtTop("create_time")
								.getResult()).buildIntent(act,
						getListActClass());
	}

	/**
	 * Unlike the brand version, coupon classes are reached through OBizCouponCls with the field
	 * name couponclass, and biz_id is matched against the shop's id.
	 */
	public static Intent listCouponClassOfShop(Activity act, OShop shop,
			Integer status, int titleRes) {
		return new ListDefineSpring(act, titleRes)
				.setHost(shop)
				.setOwner(shop)
				.setLinkCode(R.id.LINKER_SHOP_COUPON_CLASS)
				.setStatus(status)
				.setDataCondition(
						OCouponCls.class,
						OBizCouponCls.class,
						"couponclass",
						ConditionBuilder.createInstance()
								.appendEqual("biz_id", shop.getId())
								.appendEqual("status", status)
								.getResult(),
						OrderBuilder
								.createInstance()
								.addOrderLatestAtTop("create_time")
								.getResult()).buildIntent(act,
						getListActClass());
	}

	/**
	 * 品牌的优惠券类型的Intent
	 */
	public static Intent listCouponClass(Activity act, OBrand brand) {
		// Status 2 is paired with the status_valid title and 5 with status_expired; the array
		// order sets the order in which the lists are handed to the flip activity.
		Intent validIntent = listCouponClass(act, brand, 2,
				R.string.status_valid);
		Intent expiredIntent = listCouponClass(act, brand,
				5, R.string.status_expired);
		return BaseCommonListFlipActivity.startFlipListsActivity(act,
				R.string.coupon, new Intent[] { validIntent, expiredIntent });
	}

	/**
	 * 门店的优惠券类型相关的Intent
	 */
	public static Intent listCouponClass(Activity act, OShop shop) {
		// Same two statuses and titles as the brand overload, but each list is built with
		// listCouponClassOfShop.
		Intent validIntent = listCouponClassOfShop(act, shop,
				2, R.string.status_valid);
		Intent expiredIntent = listCouponClassOfShop(act, shop,
				5, R.string.status_expired);
		return BaseCommonListFlipActivity.startFlipListsActivity(act,
				R.string.coupon, new Intent[] { validIntent, expiredIntent });
	}

	// --------------------------------------------------------------------------------------------

	/**
	 * 优惠券列表
	 * 
	 * @param emptyHintRes
	 *            不大于0时，不加空结果提示
	 */
	public static Intent listBizCoupon(Activity act, Long shopId, Long userId,
			int status, int titleRes, boolean forResult, boolean asDialog,
			int emptyHintRes) {
		// shopId becomes the host as OShop and userId the owner as OConsumer; the status is stored
		// before the condition is set.
		ListDefineSpring lds = new ListDefineSpring(act, titleRes)
				.setHost(OShop.class, shopId)
				.setOwner(OConsumer.class, userId)
				.setLinkCode(R.id.LINKER_BIZ_COUPON).setStatus(status);

		// Example: emptyHintRes 0 skips this branch, so the list gets no NoResultInfo; a positive
		// resource id adds one built from that string.
		if (emptyHintRes > 0) {
			lds.setNoResultInfo(new NoResultInfo(act, emptyHintRes));
		}
		// Filters on consumer_id, biz_id and the status boxed as Integer, newest create_time
		// first; forResult then turns result mode on or off.
		lds.setDataCondition(
				OCoupon.class,
				ConditionBuilder.createInstance()
						.appendEqual("consumer_id", userId)
						.appendEqual("biz_id", shopId)
						.appendEqual("status", Integer.valueOf(status)).getResult(),
				OrderBuilder.createInstance()
						.addOrderLatestAtTop("create_time").getResult())
				.setIsForResultMode(forResult);
		// asDialog is passed to setAppearAsDialog just before the Intent is built.
		lds.setAppearAsDialog(asDialog);
		return lds.buildIntent(act, getListActClass());
	}

	/**
	 * Returns the definition, not an Intent; shops are reached through OBizCouponCls with the
	 * field name biz, filtered by couponclass_id, unsorted.
	 */
	public static ListDefineSpring listCouponClassUseableShop(Activity act,
			Long couponClsId) {
		return new ListDefineSpring(act, R.string.capable_shop)
				.setHost(OCouponCls.class, couponClsId)
				.setOwner(OCouponCls.class, couponClsId)
				.setLinkCode(R.id.LINKER_COUPON_USEABLE_SHOPS)
				.setDataCondition(
						OShop.class,
						OBizCouponCls.class,
						"biz",
						ConditionBuilder
								.createInstance()
								.appendEqual("couponclass_id",
										couponClsId).getResult(), null);
	}

	/**
	 * 可用、已用、过期
	 */
	public static Intent listBizCoupon(Activity act, Long shopId, Long userId,
			int titleRes) {
		// Only the valid list (status 2) gets an empty hint, you_dont_have_valid_coupon; the used
		// (4) and expired (5) lists pass 0, so they get none, and none of the three uses result or
		// dialog mode.
		Intent i1 = listBizCoupon(act, shopId, userId, 2,
				R.string.status_valid, false, false,
				R.string.you_dont_have_valid_coupon);
		Intent i2 = listBizCoupon(act, shopId, userId, 4,
				R.string.status_used, false, false, 0);
		Intent i3 = listBizCoupon(act, shopId, userId, 5,
				R.string.status_expired, false, false, 0);
		return BaseCommonListFlipActivity.startFlipListsActivity(act,
				titleRes, new Intent[] { i1, i2, i3 });
	}

}
