/*
 * Builds coupon list intents for a consumer, optionally limited to one business. The result is
 * either a single list for one status or three status tabs combined by BaseCommonListFlipActivity.
 * The single-list method also carries display options: for-result mode, dialog appearance and an
 * empty-list hint.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listact.BaseCommonListFlipActivity;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.NoResultInfo;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.order.OrderBuilder;

public class CCouponIntents extends _BaseIntents {

    /**
     * consumer_id and status are always filtered. brandId is optional for the filter, yet it is
     * still passed to setHost below even when null.
     */
    public static Intent listBizCoupon(Activity act, Long brandId, Long consumerId, int status, int titleRes,
            boolean forResult, boolean asDialog, int emptyHint) {
        ConditionBuilder cb = ConditionBuilder.createInstance()
                .appendEqual("consumer_id", consumerId)
                .appendEqual("status", Integer.valueOf(status));
        if (brandId != null) {
            cb.appendEqual("biz_id", brandId);
        }

        ListDefineSpring lds = new ListDefineSpring(act, titleRes);
        // An emptyHint of 0 or less keeps the default empty display. In the tab form, only the
        // valid tab passes a hint; used and expired pass 0.
        if (emptyHint > 0) {
            lds.setNoResultInfo(new NoResultInfo(act, emptyHint));
        }
        lds.setAppearAsDialog(asDialog);

        // The status is stored on the definition through setStatus as well as in the query;
        // ordering is latest create_time first.
        lds.setHost(OBrand.class, brandId).setOwner(OConsumer.class, consumerId).setLinkCode(R.id.LINKER_BRAND_COUPON)
                .setStatus(status).setUsePage(HiicardClient.ConsumerAndroidMobile, 53)
                .setDataCondition(OCoupon.class, cb.getResult(), OrderBuilder.createInstance()
                        .addOrderLatestAtTop("create_time").getResult()).setIsForResultMode(forResult);
        return lds.buildIntent(act, getListActClass());
    }

    /**
     * Statuses 2, 4 and 5 are paired with the valid, used and expired tab titles. All are normal
     * lists, not dialogs or for-result, and the tab order follows the array.
     */
    public static Intent listBizCoupon(Activity act, Long brandId, Long consumerId, int titleRes) {
        Intent validIntent = listBizCoupon(act, brandId, consumerId, 2, R.string.status_valid,
                false, false, R.string.you_dont_have_valid_coupon);
        Intent usedIntent = listBizCoupon(act, brandId, consumerId, 4, R.string.status_used, false,
                false, 0);
        Intent expiredIntent = listBizCoupon(act, brandId, consumerId, 5,
                R.string.status_expired, false, false, 0);
        return BaseCommonListFlipActivity.startFlipListsActivity(act, titleRes, new Intent[] { validIntent,
                usedIntent, expiredIntent });

    }

}
