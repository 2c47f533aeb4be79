/*
 * Builds list intents about consumers. These cover favorited events split into valid and expired
 * tabs, keyword search over consumers, and consumer rankings ordered by "active" or "hot".
 * Definitions are assembled on ListDefineSpring and turned into Intents for the common list
 * activity. The two-tab favorites list builds one Intent per status and hands both to
 * BaseCommonListFlipActivity, whose return value becomes the result.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OFavoriteEvent;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logicimp.IClient;

public class CConsumerIntents extends CPassportIntents {

    /**
     * Lists OEvent rows joined through OFavoriteEvent using the extra "ads" argument. It filters
     * favorites on observer_id and status, with the consumer as both owner and host, newest
     * create_time first.
     */
    public static ListDefineSpring listDefineFavoriteEvents(Activity caller, Long consumerId, Long bizId,
            Integer status, int titleRes) {
        ConditionBuilder cb = ConditionBuilder.createInstance()
                .appendEqual("observer_id", consumerId)
                .appendEqual("status", status);
        // bizId is optional: null leaves the list across all businesses, otherwise biz_id narrows
        // it.
        if (bizId != null) {
            cb.appendEqual("biz_id", bizId);
        }

        return new ListDefineSpring(caller, titleRes).setOwner(OConsumer.class, consumerId)
                .setHost(OConsumer.class, consumerId).setLinkCode(R.id.LINKER_CONSUMER_FAVORITE_EVENT)
                .setUsePage(HiicardClient.ConsumerAndroidMobile, 23)
                .setDataCondition(
                        OEvent.class,
                        OFavoriteEvent.class,
                        "ads",
                        cb.getResult(),
                        OrderBuilder.createInstance().addOrderLargestAtTop("create_time").getResult());
    }

    /**
     * The keyword goes in as an equality condition on "search". Ordering is null, and the owner is
     * the current account.
     */
    public static Intent searchConsumer(Context cxt, int titleRes, String keyword) {
        OAccount ca = BaseClientApp.getClient().getCurrentAccount();
        return new ListDefineSpring(cxt, titleRes).setOwner(ca).setLinkCode(R.id.LINKER_SEARCH_HIIKE)
                .setUsePage(HiicardClient.ConsumerAndroidMobile, 27)
                .setDataCondition(OConsumer.class, ConditionBuilder.createInstance().appendEqual("search", keyword).getResult(),
                        null)
                .buildIntent(cxt, getListActClass());
    }

    /**
     * Single-status form, passing straight through to listDefineFavoriteEvents.
     */
    public static Intent listFavoriteEvents(Activity caller, Long consumerId, Long bizId, Integer status, int titleRes) {
        return listDefineFavoriteEvents(caller, consumerId, bizId, status, titleRes).buildIntent(caller,
                getListActClass());
    }

    /**
     * Two-tab form: status 2 feeds the tab titled status_valid and status 5 the tab titled
     * status_expired. titleRes titles the flip screen, not the tabs.
     */
    public static Intent listFavoriteEvents(Activity caller, Long consumerId, Long bizId, int titleRes) {
        Intent listIntentActive = listFavoriteEvents(caller, consumerId, bizId, Integer.valueOf(2),
                R.string.status_valid);
        Intent listIntentExpired = listFavoriteEvents(caller, consumerId, bizId, Integer.valueOf(5),
                R.string.status_expired);
        // Tab order follows the array, valid first. startFlipListsActivity's return value is
        // passed back as this method's Intent.
        return BaseCommonListFlipActivity.startFlipListsActivity(caller, titleRes,
                new Intent[] { listIntentActive, listIntentExpired });
    }

    /**
     * No filter conditions are appended; the list is ordered by "active", largest first.
     */
    public static Intent listConsumerHiikeExpert(Context cxt) {
        IClient client = BaseClientApp.getClient();
        Intent intent = new ListDefineSpring(cxt, R.string.hiicard_expert).setOwner(client.getCurrentAccount())
                .setLinkCode(R.id.LINKER_USER_VIEW_HIIKE_EXPERT).setUsePage(HiicardClient.ConsumerAndroidMobile, 27)
                .setDataCondition(OConsumer.class, ConditionBuilder.createInstance().getResult(), OrderBuilder
                        .createInstance().addOrderLargestAtTop("active").getResult())
                .buildIntent(cxt, getListActClass());
        return intent;
    }

    /**
     * Same setup as listConsumerHiikeExpert, including page number 27, but with its own title and
     * link code and ordering by "hot".
     */
    public static Intent listConsumerRecommended(Context cxt) {
        IClient client = BaseClientApp.getClient();
        Intent intent = new ListDefineSpring(cxt, R.string.hiike_recommended).setOwner(client.getCurrentAccount())
                .setLinkCode(R.id.LINKER_USER_VIEW_HIIKE_RECOMMENDED)
                .setUsePage(HiicardClient.ConsumerAndroidMobile, 27)
                .setDataCondition(OConsumer.class, ConditionBuilder.createInstance().getResult(), OrderBuilder
                        .createInstance().addOrderLargestAtTop("hot").getResult())
                .buildIntent(cxt, getListActClass());
        return intent;
    }
}
