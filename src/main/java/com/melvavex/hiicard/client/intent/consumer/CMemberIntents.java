/*
 * Builds the intent for a list of one consumer's memberships, filtered on consumer_id and newest
 * create_time first, shown in the common list activity.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.specified.ClickMemberJump2Brand;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.order.OrderBuilder;

public class CMemberIntents extends _BaseIntents {

    /**
     * strRes becomes the list title. The consumer id serves as host, owner and consumer_id filter.
     */
    public static Intent listMemberOf(Activity act, int strRes, Long consumerId) {
        ListDefineSpring lds = new ListDefineSpring(act, strRes).setHost(OConsumer.class, consumerId)
                .setOwner(OConsumer.class, consumerId).setLinkCode(R.id.LINKER_CONSUMER_MEM_BRAND)
                .setUsePage(HiicardClient.ConsumerAndroidMobile, 56)
                .setDataCondition(OMember.class, ConditionBuilder.createInstance()
                        .appendEqual("consumer_id", consumerId).getResult(),
                        OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult());
        // Item taps go to ClickMemberJump2Brand; no long-click callback is set.
        lds.setOnDataItemClickCallback(new ClickMemberJump2Brand());
        return lds.buildIntent(act, getListActClass());
    }
}
