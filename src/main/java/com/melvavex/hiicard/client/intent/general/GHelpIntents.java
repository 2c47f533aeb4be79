/*
 * Builds two helper list Intents: a brand picker for binding a card, opened in result mode, and
 * the active account's message list.
 */
package com.melvavex.hiicard.client.intent.general;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OMessage;

public class GHelpIntents extends _BaseIntents {

	/**
	 * 绑定卡时选择品牌的列表，以结果模式打开
	 */
	public static Intent listBrandForCardBind(Activity act) {
		ListDefineSpring lds = new ListDefineSpring(act, R.string.select_brand);

		// Result mode is set first, so the picker opens for a result as the method comment states.
		lds.setIsForResultMode(true);
		// Owner is OConsumer with the fixed id -1L; condition and order are both null, so OBrand
		// rows come with no filter, and startup clean is turned off.
		lds.setOwner(OConsumer.class, -1L)
				.setLinkCode(R.id.LINKER_LIST_BINDABLE_BRAND)
				.setDataCondition(OBrand.class, null, null)
				.setStartupClean(false);
		Intent intent = lds.buildIntent(act, getListActClass());
		return intent;
	}

	/**
	 * The active account id becomes the owner; the condition is empty and the order null, with no
	 * host set.
	 */
	public static Intent listMessage(Activity act) {
		ListDefineSpring lds = new ListDefineSpring(act, R.string.my_message);

		Intent msgActIntent = lds
				.setOwner(OConsumer.class, AccountUtils.getActivieAccountId())
				.setLinkCode(R.id.LINKER_CONSUMER_MESSAGE)
				.setDataCondition(
						OMessage.class,
						ConditionBuilder.createInstance()
								.getResult(), null)
				.buildIntent(act, getListActClass());
		return msgActIntent;
	}
}
