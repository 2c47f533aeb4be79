/*
 * Builds Intents for private message lists: received by a passport, sent by it, and exchanged
 * between two passports. Each method fills a ListDefineSpring with an OMessage filter on to_id,
 * from_id or both and a create_time order. It sets a MsgOnDataItemPopMenu as the item click
 * callback and builds the Intent for the activity from getListActClass, taking any Context rather
 * than an Activity.
 */
package com.melvavex.hiicard.client.intent.general;

import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.utils.callbacks.MsgOnDataItemPopMenu;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.order.OrderBuilder;

/**
 * 站内短信 Intent封装
 * 
 */
public class GMessageIntents extends _BaseIntents {

	// --------------------------------------------------------------------------------------------

	/**
	 * 某通行证收到的消息列表
	 */
	public static Intent listMessagesReceived(Context act,
			OPassportMini passport, Integer titleRes) {
		// Default title is R.string.private_message; rows whose to_id equals the passport id,
		// ordered largest create_time first.
		ListDefineSpring lds = new ListDefineSpring(act, R.string.private_message)
				.setHost(passport)
				.setOwner(passport)
				.setLinkCode(R.id.LINK_MESSAGE_RECEIVED)
				.setDataCondition(
						OMessage.class,
						ConditionBuilder.createInstance()
								.appendEqual("to_id", passport.getId())
								.getResult(),
						OrderBuilder.createInstance()
								.addOrderLargestAtTop("create_time")
								.getResult());
		// Unlike the comment lists, the popup menu is bound to a plain click rather than a long
		// click.
		lds.setOnDataItemClickCallback(new MsgOnDataItemPopMenu(act,
				R.string.private_message));
		// A null titleRes keeps the private_message title; any other value replaces it.
		if (titleRes != null) {
			lds.setTitle(act, titleRes);
		}
		return lds.buildIntent(act, getListActClass());
	}

	/**
	 * 某通行证发送的消息列表
	 */
	public static Intent listMessagesSent(Context act, OPassportMini passport,
			Integer titleRes) {
		// Mirrors listMessagesReceived but filters on from_id and orders with addOrderLatestAtTop.
		ListDefineSpring lds = new ListDefineSpring(act, R.string.private_message)
				.setHost(passport)
				.setOwner(passport)
				.setLinkCode(R.id.LINK_MESSAGE_SENT)
				.setDataCondition(
						OMessage.class,
						ConditionBuilder.createInstance()
								.appendEqual("from_id", passport.getId())
								.getResult(),
						OrderBuilder.createInstance()
								.addOrderLatestAtTop("create_time")
								.getResult());
		lds.setOnDataItemClickCallback(new MsgOnDataItemPopMenu(act,
				R.string.private_message));
		if (titleRes != null) {
			lds.setTitle(act, titleRes);
		}
		return lds.buildIntent(act, getListActClass());
	}

	/**
	 * 两人间的消息列表
	 */
	public static Intent listMessagesFromTo(Context cxt, Long fromId, Long toId) {
		// Both appendEqual calls get the third argument false, and the two ids go into one
		// builder.
		ConditionBuilder cb = ConditionBuilder.createInstance()
				.appendEqual("from_id", fromId, false)
				.appendEqual("to_id", toId, false);

		// fromId becomes host and toId owner, both as OPassport; create_time is ordered through
		// addOrder with Boolean true.
		ListDefineSpring lds = new ListDefineSpring(cxt, R.string.private_message)
				.setHost(OPassport.class, fromId)
				.setOwner(OPassport.class, toId)
				.setLinkCode(R.id.LINK_MESSAGE_BETWEEN)
				.setDataCondition(
						OMessage.class,
						cb.getResult(),
						OrderBuilder.createInstance()
								.addOrder("create_time",
										Boolean.valueOf(true)).getResult());
		// No title override, so the title stays R.string.private_message.
		lds.setOnDataItemClickCallback(new MsgOnDataItemPopMenu(cxt,
				R.string.private_message));
		return lds.buildIntent(cxt, getListActClass());
	}

}
