/*
 * Builds Android intents that open the shared list activity on the active account's comments,
 * private messages, coupons, trades or check-ins. Each list is described with a ListDefineSpring:
 * host and owner, a link code, a page number under the consumer mobile client, and a condition and
 * order for one data class. The account id is read through AccountUtils and mapped to -1 when
 * absent. For -1 each method returns null instead of building a list. The notification id is
 * stored on the definition before the intent is built, so the opened list is linked to that
 * notification.
 */
package com.melvavex.aizhi.consumer;

import android.content.Context;
import android.content.Intent;

import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.consumer.CCheckInIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class CBusinessIntents extends _BaseIntents {
	public static Intent listCommentsReceived(Context act,
			int notification_id) {
		// The -1 fallback is the sentinel the following check tests, so callers must handle a null
		// intent when no account is active.
		Long to = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(),
				-1L);
		Intent intent;
		if (to.longValue() == -1L) {
			intent = null;
		} else {

			// Comments addressed to the account ("to_id" equal to it), with the largest
			// create_time first, shown under page 52; the passport is both host and owner.
			ListDefineSpring lds = new ListDefineSpring(act, R.string.comment)
					.setHost(OPassport.class, to)
					.setOwner(OPassport.class, to)
					.setLinkCode(R.id.LINK_NOTIFICATION_COMMENT_RECEIVED)
					.setUsePage(HiicardClient.ConsumerAndroidMobile, 52)
					.setDataCondition(
							OComment.class,
							ConditionBuilder.createInstance()
									.appendEqual("to_id", to).getResult(),
							OrderBuilder.createInstance()
									.addOrderLargestAtTop("create_time")
									.getResult());
			lds.setNotificationCode(notification_id);
			intent = lds.buildIntent(act, getListActClass());
		}

		return intent;

	}

	public static Intent listMessagesReceived(Context act,
			int notification_id) {
		Long to = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(),
				-1L);

		Intent intent;
		if (to.longValue() == -1L) {
			intent = null;
		} else {
			// Same shape as the comment list but for OMessage on page 51, with a different title
			// and link code.
			ListDefineSpring lds = new ListDefineSpring(act,
					R.string.private_message)
					.setHost(OPassport.class, to)
					.setOwner(OPassport.class, to)
					.setLinkCode(R.id.LINK_NOTIFICATION_MESSAGE_RECEIVED)
					.setUsePage(HiicardClient.ConsumerAndroidMobile, 51)
					.setDataCondition(
							OMessage.class,
							ConditionBuilder.createInstance()
									.appendEqual("to_id", to).getResult(),
							OrderBuilder.createInstance()
									.addOrderLargestAtTop("create_time")
									.getResult());
			lds.setNotificationCode(notification_id);
			intent = lds.buildIntent(act, getListActClass());
		}
		return intent;
	}

	public static Intent listCoupon(Context cxt, Long bizId,
			int notification_id) {

		Long to = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(),
				-1L);

		Intent intent;
		if (to.longValue() == -1L) {
			intent = null;
		} else {
			// Coupons of this consumer with status 2; the definition also gets setStatus(2) so the
			// list and its filter agree.
			ConditionBuilder cb = ConditionBuilder.createInstance()
					.appendEqual("consumer_id", to)
					.appendEqual("status", 2);
			// A null bizId leaves out the business filter, so coupons from every business are
			// listed, e.g. listCoupon(cxt, null, id) versus listCoupon(cxt, 7L, id) which adds
			// biz_id = 7.
			if (bizId != null) {
				cb.appendEqual("biz_id", bizId);
			}

			// Host is OShop with -1 as its id, while the owner is the consumer.
			ListDefineSpring lds = new ListDefineSpring(cxt, R.string.coupon)
					.setHost(OShop.class, -1L).setOwner(OConsumer.class, to)
					.setLinkCode(R.id.LINK_NOTIFICATION_NEW_COUPON)
					.setStatus(2)
					.setUsePage(HiicardClient.ConsumerAndroidMobile, 53)
					.setDataCondition(
							OCoupon.class,
							cb.getResult(),
							OrderBuilder.createInstance()
									.addOrderLatestAtTop("create_time")
									.getResult());
			lds.setNotificationCode(notification_id);
			intent = lds.buildIntent(cxt, getListActClass());

		}
		return intent;
	}

	/**
	 * Wraps listTradeDefine and passes its null through, so both share one null rule for a missing
	 * account.
	 */
	public static Intent listTrade(Context cxt, Long shopId,
			int notification_id) {
		ListDefineSpring lds = listTradeDefine(cxt, shopId, notification_id);
		if (lds == null) {
			return null;
		}

		return lds.buildIntent(cxt, getListActClass());
	}

	/**
	 * Returned as a definition rather than an intent so a caller can adjust it further before
	 * building.
	 */
	public static ListDefineSpring listTradeDefine(Context cxt,
			Long shopId, int notification_id) {

		Long to = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(),
				-1L);

		ListDefineSpring lds;

		if (to.longValue() == -1L) {
			lds = null;
		} else {
			// shopId is appended without a null check, unlike bizId in listCoupon.
			ConditionBuilder cb = ConditionBuilder.createInstance()
					.appendEqual("consumer_id", to)
					.appendEqual("biz_id", shopId);

			lds = new ListDefineSpring(cxt, R.string.trade)
					.setHost(OConsumer.class, to).setOwner(OConsumer.class, to)
					.setLinkCode(R.id.LINK_NOTIFICATION_NEW_TRADE)
					.setUsePage(HiicardClient.ConsumerAndroidMobile, 54)
					.setDataCondition(
							OTrade.class,
							cb.getResult(),
							OrderBuilder.createInstance()
									.addOrderLatestAtTop("create_time")
									.getResult());

			// Item mode 1 is set only on the trade list among these methods.
			lds.setItemMode(1);

			lds.setNotificationCode(notification_id);
		}
		return lds;
	}

	public static Intent listCheckIns(Context cxt, int notification_id) {
		Intent intent = null;

		Long to = PrimeTypeUtils.toLong(AccountUtils.getActivieAccountId(),
				-1L);

		if (to.longValue() != -1L) {
			// The check-in definition comes from CCheckInIntents for this account and the
			// configured brand id; only the link code and notification code are set here.
			ListDefineSpring lds = CCheckInIntents.listDefineCheckIns(cxt, to,
					BrandInfo.getBrandId(), null, false);

			lds.setLinkCode(R.id.LINK_NOTIFICATION_NEW_CHECK_IN);

			lds.setNotificationCode(notification_id);
			intent = lds.buildIntent(cxt, getListActClass());
		}
		return intent;
	}
}
