/*
 * Builds Intents that open the shared list activity on the active account's messages in three
 * shapes: every message, one brief row per contact, and the full exchange with one given passport.
 * Each method reads the active account id and describes the list through a ListDefineSpring chain:
 * title, host and owner, link code, page value, data class, condition, and newest-first order by
 * create_time. It then attaches its own callbacks and calls buildIntent with the activity class
 * from _BaseIntents.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.utils.callbacks.Constants;
import com.melvavex.hiicard.client.intent.utils.callbacks.MsgBriefDataProcessor;
import com.melvavex.hiicard.client.intent.utils.callbacks.MsgBriefOnClick;
import com.melvavex.hiicard.client.intent.utils.callbacks.MsgBriefOnDataItemPopMenu;
import com.melvavex.hiicard.client.intent.utils.callbacks.MsgListMainBtnSetter;
import com.melvavex.hiicard.client.intent.utils.callbacks.MsgListOnCreate;
import com.melvavex.hiicard.client.intent.utils.callbacks.MsgOnDataItemPopMenu;
import com.melvavex.hiicard.client.intent.utils.callbacks.OnResultTriggerReload;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OMessageBrief;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.order.OrderBuilder;

/**
 * 消费者的消息意图
 * 
 */
public class CMessageIntents extends _BaseIntents
{

	/**
	 * 列出本人的某一类消息列表<br />
	 * 用完整的页面来显示所有消息，这种显示结果和消息简要不同，后者是每人(每连接)用一个条目显示其最后一条消息
	 */
	public static Intent listMessageOfMe(Context cxt)
	{
		// The id is read when the method is called and fixed into the list definition through
		// setOwner.
		Long userId = AccountUtils.getActivieAccountId();

		// No condition is appended, so the data condition does not narrow the messages; the user
		// appears only as owner.
		ListDefineSpring lds = new ListDefineSpring(cxt, R.string.my_message)
				.setOwner(OConsumer.class, userId)
				.setLinkCode(R.id.LINKER_CONSUMER_MESSAGE)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 80)
				.setDataCondition(OMessage.class, ConditionBuilder.createInstance().getResult(),
						OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult());
		lds.setCacheColor(0);
		// Here a plain tap opens the pop menu, while the brief list uses a tap handler and moves
		// the pop menu to long click.
		lds.setOnDataItemClickCallback(new MsgOnDataItemPopMenu(cxt, R.string.private_message));
		return lds.buildIntent(cxt, _BaseIntents.getListActClass());
	}

	/**
	 * 列出本人的一览消息列表
	 */
	public static Intent listMessageBriefOfMe(Context cxt)
	{
		Long userId = AccountUtils.getActivieAccountId();

		// Unlike listMessageOfMe, the active user is set as both host and owner.
		ListDefineSpring lds = new ListDefineSpring(cxt, R.string.my_message)
				.setHost(OConsumer.class, userId)
				.setOwner(OConsumer.class, userId)
				.setLinkCode(R.id.LINKER_CONSUMER_MESSAGE_BRIEF)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 59)
				.setDataCondition(OMessageBrief.class, ConditionBuilder.createInstance().getResult(),
						OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult());
		// Of the three lists, only the brief list asks for startup clean.
		lds.setStartupClean(true);
		lds.setCacheColor(0);
		lds.setDataProcessor(new MsgBriefDataProcessor());
		lds.setOnDataItemClickCallback(new MsgBriefOnClick());
		lds.setOnDataItemLongClickCallback(new MsgBriefOnDataItemPopMenu(cxt, R.string.private_message));
		return lds.buildIntent(cxt, _BaseIntents.getListActClass());
	}

	/**
	 * 列出本人与指定用户的所有消息<br />
	 * 注意，返回的列表隐藏分割线，这是结合消息内容的外观考虑
	 */
	public static Intent listMessageWith(Context cxt, OPassport guest)
	{
		Long userId = AccountUtils.getActivieAccountId();

		// The active user is the host and the guest is the owner. The condition keeps only
		// messages whose ref_id equals the guest's id, so guest must be non-null or getId() throws
		// NullPointerException.
		ListDefineSpring lds = new ListDefineSpring(cxt, R.string.my_message)
				.setHost(OConsumer.class, userId)
				.setOwner(guest)
				.setLinkCode(R.id.LINKER_CONSUMER_MESSAGE_WITH)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 60)
				.setDataCondition(
						OMessage.class,
						ConditionBuilder.createInstance().appendEqual("ref_id", guest.getId()).getResult(),
						OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult());
		lds.setDataOwner(guest);
		lds.setHideDivider(true);
		lds.setCacheColor(0);
		lds.setOnCreateCallback(new MsgListOnCreate());
		lds.setMainButtonSetter(new MsgListMainBtnSetter());
		// The reload-on-result callback is keyed to Constants.REQUST_KEY_FOR_NEW_MESSAGE.
		lds.setOnResultCallback(new OnResultTriggerReload(Constants.REQUST_KEY_FOR_NEW_MESSAGE));
		return lds.buildIntent(cxt, _BaseIntents.getListActClass());
	}

}
