/*
 * Builds Intents for passport relation lists: the fans of a passport, and the consumers or
 * businesses it follows. Each method filters on one side of the relation, to_id for fans and
 * from_id for follows. It sets the passport as host and owner and passes the caller's link code
 * into a ListDefineSpring chain sorted newest-first by create_time. The chain then builds an
 * Intent for the shared list activity.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.util.ArrayList;

/**
 * 通行证的意图
 * 
 */
public class CPassportIntents extends _BaseIntents
{

	/**
	 * 列出关注此通行证的粉丝，仅支持类型 1，其余类型返回 null
	 */
	public static Intent listFansOf(Activity act, int linkerCode, OPassportMini om, Integer type)
	{
		// om.getId() runs before the type is checked, so om must be non-null even when type is not
		// 1 and null is returned.
		ConditionBuilder cb = ConditionBuilder.createInstance().appendEqual("to_id", om.getId());
		Intent it = null;
		// Only type 1 yields an Intent; any other value leaves it null and null is returned, so
		// callers must check the result.
		switch (PrimeTypeUtils.toInt(type))
		{
			case 1:
				ArrayList<ICondition> lic = cb.getResult();
				it = new ListDefineSpring(act, R.string.fans)
						.setHost(om)
						.setOwner(om)
						.setLinkCode(linkerCode)
						.setUsePage(HiicardClient.ConsumerAndroidMobile, 50)
						.setDataCondition(OConsumer.class, lic,
								OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult())
						.buildIntent(act, getListActClass());
				break;
		}

		return it;
	}

	/**
	 * 列出此通行证关注的消费者
	 * 
	 * @param titleStr
	 *            R.string.
	 */
	public static Intent listAtsConsumerOf(Activity act, int titleStr, int linkerCode, OPassportMini om, Integer type,
			Integer avoid)
	{
		ConditionBuilder cb = ConditionBuilder.createInstance();
		// With a null om no from_id condition is appended, so the query carries no passport
		// filter.
		if (om != null)
		{
			cb.appendEqual("from_id", om.Id);
		}
		// setOwner and setHost both receive om, which may be null at this point.
		ListDefineSpring lds = new ListDefineSpring(act, titleStr)
				.setOwner(om)
				.setHost(om)
				.setLinkCode(linkerCode)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 24)
				.setDataCondition(OConsumer.class, cb.getResult(),
						OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult());

		return lds.buildIntent(act, getListActClass());
	}

	/**
	 * 列出此通行证关注的商家
	 * 
	 * @param titleStr
	 *            R.string.
	 */
	public static Intent listAtsBizOf(Activity act, int titleStr, int linkerCode, OPassportMini om, Integer type,
			Integer avoid)
	{
		ConditionBuilder cb = ConditionBuilder.createInstance();
		if (om != null)
		{
			cb.appendEqual("from_id", om.Id);
		}
		// This is the same chain as listAtsConsumerOf, except that the data class is OBiz and the
		// page value is 25 instead of 24.
		ListDefineSpring lds = new ListDefineSpring(act, titleStr)
				.setOwner(om)
				.setHost(om)
				.setLinkCode(linkerCode)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 25)
				.setDataCondition(OBiz.class, cb.getResult(),
						OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult());

		return lds.buildIntent(act, getListActClass());
	}

}
