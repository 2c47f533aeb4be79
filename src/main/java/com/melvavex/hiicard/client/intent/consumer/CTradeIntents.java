/*
 * Builds Intents for the trade history of one consumer, optionally narrowed to a shop or a brand.
 * Each method queries OTrade with a consumer_id equality and adds a biz_id equality when a shop or
 * brand is given. Results are sorted newest-first by create_time, and the caller's item mode
 * passes through setItemMode. All three methods pass 54 as the page value and build an Intent for
 * the shared list activity.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.order.OrderBuilder;

/**
 * 有关交易的意图
 * 
 */
public class CTradeIntents extends _BaseIntents
{

	/**
	 * 列出此消费者发生过交易的历史
	 * 
	 * @param consumerId
	 *            交易的消费者
	 */
	public static Intent listTradeHistoryOf(Activity act, Long consumerId, int mode, int titleRes)
	{
		// The consumer is both host and owner here, and only consumer_id filters the trades.
		Intent intent = new ListDefineSpring(act, titleRes)
				.setHost(OConsumer.class, consumerId)
				.setOwner(OConsumer.class, consumerId)
				.setLinkCode(R.id.LINKER_CONSUMER_TRADE)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 54)
				.setDataCondition(OTrade.class,
						ConditionBuilder.createInstance().appendEqual("consumer_id", consumerId).getResult(),
						OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult())
				.setItemMode(mode)
				.buildIntent(act, getListActClass());
		return intent;
	}

	/**
	 * 列出此消费者与此商家发生过交易的历史
	 * 
	 * @param bizId
	 *            商家Id
	 * @param consumerId
	 *            交易的消费者
	 */
	public static Intent listTradeHistoryOfShop(Activity act, Long bizId, Long consumerId, int mode, int titleRes)
	{
		// The host becomes the shop while the owner stays the consumer. Both equalities are
		// appended, so a trade must match consumer_id and biz_id.
		Intent intent = new ListDefineSpring(act, titleRes)
				.setHost(OShop.class, bizId)
				.setOwner(OConsumer.class, consumerId)
				.setLinkCode(R.id.LINKER_CONSUMER_TRADE_FOR_BIZ)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 54)
				.setDataCondition(
						OTrade.class,
						ConditionBuilder.createInstance().appendEqual("consumer_id", consumerId)
								.appendEqual("biz_id", bizId).getResult(),
						OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult())
				.setItemMode(mode)
				.buildIntent(act, getListActClass());
		return intent;
	}

	/**
	 * 列出在此品牌发生过的交易历史
	 */
	public static Intent listTradeHistoryOf(Activity act, OBrand orbrand, Long consumerId, int mode)
	{
		// The brand id fills the biz_id condition, the host is OBrand, the title is fixed, and the
		// link code is shared with the shop variant. orbrand must be non-null because getId() is
		// called on it twice.
		Intent intent = new ListDefineSpring(act, R.string.trade_history)
				.setHost(OBrand.class, orbrand.getId())
				.setOwner(OConsumer.class, consumerId)
				.setLinkCode(R.id.LINKER_CONSUMER_TRADE_FOR_BIZ)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 54)
				.setDataCondition(
						OTrade.class,
						ConditionBuilder.createInstance().appendEqual("consumer_id", consumerId)
								.appendEqual("biz_id", orbrand.getId()).getResult(),
						OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult())
				.setItemMode(mode)
				.buildIntent(act, getListActClass());
		return intent;
	}

}
