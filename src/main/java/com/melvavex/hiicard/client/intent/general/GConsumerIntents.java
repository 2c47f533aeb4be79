/*
 * Builds Intents for consumer-centred lists: the brands a consumer belongs to as a member, and a
 * keyword search over consumers by nickname. Both fill a ListDefineSpring and build an Intent for
 * the list activity from getListActClass.
 */
package com.melvavex.hiicard.client.intent.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logicimp.IClient;

public class GConsumerIntents extends GPassportIntents {

	// --------------------------------------------------------------------------------------------

	/**
	 * 用户作为会员所属的品牌列表
	 */
	public static Intent listBrandOf(Activity act, int strRes, Long consumerId) {
		// The consumer id is both host and owner; brands are listed through OMember with the field
		// name biz, filtered on consumer_id, with no sort order, and the caller supplies the
		// title.
		return new ListDefineSpring(act, strRes)
				.setHost(OConsumer.class, consumerId)
				.setOwner(OConsumer.class, consumerId)
				.setLinkCode(R.id.LINKER_CONSUMER_MEM_BRAND)
				.setDataCondition(
						OBrand.class,
						OMember.class,
						"biz",
						ConditionBuilder
								.createInstance()
								.appendEqual("consumer_id", consumerId)
								.getResult(), null).buildIntent(act,
						getListActClass());
	}

	// --------------------------------------------------------------------------------------------

	public static Intent searchConsumerOldVersion(Context cxt, int titleRes,
			String keyword) {
		// The current account is read when the method runs and becomes the owner; no host is set.
		IClient client = BaseClientApp.getClient();
		OAccount ca = client.getCurrentAccount();
		// The keyword goes to appendLike on nickname as given, and no order is set.
		return new ListDefineSpring(cxt, titleRes)
				.setOwner(ca)
				.setLinkCode(R.id.LINKER_SEARCH_HIIKE)
				.setDataCondition(
						OConsumer.class,
						ConditionBuilder.createInstance()
								.appendLike("nickname", keyword)
								.getResult(), null).buildIntent(cxt,
						getListActClass());
	}

}
