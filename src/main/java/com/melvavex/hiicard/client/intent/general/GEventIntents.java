/*
 * Builds Intents for event lists: a user's favorites, a brand's events, recommended events, a
 * shop's events by status, the shops where an event applies, and the consumers who marked an event
 * as favorite. Each method fills a ListDefineSpring with host, owner, link code and a data
 * condition, then builds the Intent for a list activity. The shop definition for an event lives in
 * a private helper so the list and map variants query the same rows. The shop overload without a
 * status bundles two Intents through BaseCommonListFlipActivity.
 */
package com.melvavex.hiicard.client.intent.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBizEvent;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OFavoriteEvent;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.order.OrderBuilder;

public class GEventIntents extends _BaseIntents {

	// -----------------广告相关--------------------------------------------------------------

	/**
	 * 某用户收藏的某状态的广告
	 */
	public static Intent listFavoriteBrandEvents(Activity act, Long userId,
			int status, int titleRes) {
		// The host is OBrand with the fixed id -1L; rows are OEvent filtered by status and by
		// favorite equal to the user id, newest public_date first.
		return new ListDefineSpring(act, titleRes)
				.setHost(OBrand.class, -1L)
				.setOwner(OConsumer.class, userId)
				.setLinkCode(R.id.LINKER_CONSUMER_FAVORITE_EVENT)
				.setDataCondition(
						OEvent.class,
						ConditionBuilder.createInstance()
								.appendEqual("status", Integer.valueOf(status))
								.appendEqual("favorite", userId)
								.getResult(),
						OrderBuilder.createInstance()
								.addOrderLatestAtTop("public_date")
								.getResult()).buildIntent(act,
						getListActClass());
	}

	/**
	 * 品牌的广告
	 */
	public static Intent listEventOfBrand(Activity act, Long brandId) {
		// The brand id is host and owner and filters on biz_id; no order is given.
		return new ListDefineSpring(act, R.string.events)
				.setHost(OBrand.class, brandId)
				.setOwner(OBrand.class, brandId)
				.setLinkCode(R.id.LINKER_BRAND_EVENT)
				.setDataCondition(
						OEvent.class,
						ConditionBuilder.createInstance()
								.appendEqual("biz_id", brandId)
								.getResult(), null).buildIntent(act,
						getListActClass());
	}

	/**
	 * 推荐的广告
	 */
	public static Intent listEventsRecommended(Context cxt) {
		// Host and owner are both OBrand with the fixed id -1L; the empty condition lists all
		// events, highest star first.
		return new ListDefineSpring(cxt, R.string.recommended_event)
				.setHost(OBrand.class, -1L)
				.setOwner(OBrand.class, -1L)
				.setLinkCode(R.id.LINKER_EVENT_RECOMMENED)
				.setDataCondition(
						OEvent.class,
						ConditionBuilder.createInstance().getResult(),
						OrderBuilder.createInstance()
								.addOrderLargestAtTop("star")
								.getResult()).buildIntent(cxt,
						getListActClass());
	}

	// --------------广告活动相关----------------------------------------------------------------

	/**
	 * 门店相关的广告，分生效中、过期标签显示
	 */
	public static Intent listEventsOfShop(Activity act, Long shopId, int titleRes) {
		// Status 2 pairs with status_valid and 5 with status_expired; the caller's titleRes titles
		// the combined screen, while each list keeps its status title.
		Intent validIntent = listEventsOfShop(act, shopId,
				Integer.valueOf(2), R.string.status_valid);
		Intent expiredIntent = listEventsOfShop(act, shopId,
				Integer.valueOf(5), R.string.status_expired);
		return BaseCommonListFlipActivity.startFlipListsActivity(act, titleRes,
				new Intent[] { validIntent, expiredIntent });
	}

	public static Intent listEventsOfShop(Activity act, Long shopId,
			Integer status, int titleRes) {
		// shopId is host and owner; events are reached through OBizEvent with the field name ads,
		// filtered by biz_id and status, latest end_date first, and status also goes to setStatus.
		return new ListDefineSpring(act, titleRes)
				.setHost(OShop.class, shopId)
				.setOwner(OShop.class, shopId)
				.setLinkCode(R.id.LINKER_BIZ_EVENT)
				.setStatus(status)
				.setDataCondition(
						OEvent.class,
						OBizEvent.class,
						"ads",
						ConditionBuilder.createInstance()
								.appendEqual("biz_id", shopId)
								.appendEqual("status", status)
								.getResult(),
						OrderBuilder
								.createInstance()
								.addOrderLatestAtTop("end_date")
								.getResult()).buildIntent(act,
						getListActClass());
	}

	/**
	 * 广告能用的全部商家
	 */
	private static ListDefineSpring listCapableShopDefine(Activity act,
			OEvent event) {
		// The event is host and owner; shops are reached through OBizEvent with the field name
		// biz, filtered by ads_id equal to the event id, unsorted.
		return new ListDefineSpring(act, R.string.capable_shop)
				.setHost(event)
				.setOwner(event)
				.setLinkCode(R.id.LINKER_EVENT_BRANCHES)
				.setDataCondition(
						OShop.class,
						OBizEvent.class,
						"biz",
						ConditionBuilder.createInstance()
								.appendEqual("ads_id", event.getId())
								.getResult(), null);
	}

	public static Intent listCapableShop(Activity act, OEvent event) {
		return listCapableShopDefine(act, event).buildIntent(act,
				getListActClass());
	}

	public static Intent listCapableShopMap(Activity act, OEvent event) {
		// Map variant: same rows, shown by the map activity class looked up for OShop.
		return listCapableShopDefine(act, event).buildIntent(act,
				getMapListActClass(OShop.class));
	}

	public static Intent listEventFans(Activity act, OEvent data, int titleRes) {
		// Consumers who favorited the event are listed through OFavoriteEvent with the field name
		// observer, filtered by ads_id, with no sort order.
		return new ListDefineSpring(act, titleRes)
				.setOwner(data)
				.setHost(data)
				.setLinkCode(R.id.LINKER_EVENT_FANS)
				.setDataCondition(
						OConsumer.class,
						OFavoriteEvent.class,
						"observer",
						ConditionBuilder.createInstance()
								.appendEqual("ads_id", data.getId())
								.getResult(), null).buildIntent(act,
						getListActClass());
	}

}
