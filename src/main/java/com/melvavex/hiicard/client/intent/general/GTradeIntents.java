/*
 * Builds intents for trade-history lists of OTrade records, newest first by create_time, shown in
 * the common list activity. The three variants differ in host and filter: a consumer alone, a
 * consumer within one shop, or a consumer within one brand. The last two use the business link
 * code and add a biz_id condition, and setItemMode passes the caller's display mode through to the
 * list.
 */
package com.melvavex.hiicard.client.intent.general;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.order.OrderBuilder;

public class GTradeIntents extends _BaseIntents
{

	//会员交易历史
	public static Intent listTradeHistoryOf(Activity act, Long consumerId, int mode, int titleRes)
	{
		// Host and owner are the same consumer and the only filter is consumer_id, so trades from
		// every business appear.
		ListDefineSpring lds = 
			new ListDefineSpring(act, titleRes)
			.setHost(OConsumer.class, consumerId)
			.setOwner(OConsumer.class, consumerId).setLinkCode(R.id.LINKER_CONSUMER_TRADE)
			.setDataCondition(OTrade.class, 
					ConditionBuilder.createInstance().appendEqual("consumer_id", consumerId).getResult(), 
					OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult())
		    .setItemMode(mode);
		Intent intent = lds.buildIntent(act, getListActClass());
		return intent;
	}
	
	//某个店铺会员交易历史
	public static Intent listTradeHistoryOfShop(Activity act, Long shopId, Long consumerId, int mode, int titleRes)
	{
		// The shop is the host and the consumer the owner; biz_id narrows the consumer's trades to
		// this one shop.
		ListDefineSpring lds = 
			new ListDefineSpring(act, titleRes)
			.setHost(OShop.class, shopId)
			.setOwner(OConsumer.class, consumerId).setLinkCode(R.id.LINKER_CONSUMER_TRADE_FOR_BIZ)
			.setDataCondition(OTrade.class, 
					ConditionBuilder.createInstance().appendEqual("consumer_id", consumerId)
					.appendEqual("biz_id", shopId)
					.getResult(), 
					OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult())
		    .setItemMode(mode);
		Intent intent = lds.buildIntent(act, getListActClass());		
		return intent;
	}
	
	//某个品牌的会员交易历史
	public static Intent listTradeHistoryOf(Activity act, OBrand brand, Long consumerId, int mode)
	{
		// Uses the same filter as the shop variant, but biz_id comes from the brand, whose object
		// is passed whole as host; the title is fixed to trade_history.
		ListDefineSpring lds = 
			new ListDefineSpring(act, R.string.trade_history)
			.setHost(brand)
			.setOwner(OConsumer.class, consumerId).setLinkCode(R.id.LINKER_CONSUMER_TRADE_FOR_BIZ)
			.setDataCondition(OTrade.class, 
					ConditionBuilder.createInstance().appendEqual("consumer_id", consumerId)
					.appendEqual("biz_id", brand.getId())
					.getResult(), 
					OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult())
		    .setItemMode(mode);
		Intent intent = lds.buildIntent(act, getListActClass());	
		return intent;
	}

}
