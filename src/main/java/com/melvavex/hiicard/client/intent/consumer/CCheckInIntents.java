/*
 * Builds the definition for a check-in list, newest create_time first, filtered by any mix of
 * brand, shop and user. Whether each id is valid decides which equality filters are added and
 * which object is set as host. The user id also decides whether the viewer is looking at their own
 * check-ins. An item-mode bit field and a pop-up menu callback are then attached, so item taps can
 * react to self or other and to entry from a business.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.content.Context;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.utils.callbacks.CheckInOnDataItemPopMenu;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.code.Engagements;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OCheckIn;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.order.OrderBuilder;

public class CCheckInIntents extends _BaseIntents {

    public static ListDefineSpring listDefineCheckIns(Context act, Long userId, Long brandId, Long shopId,
            boolean enterByBiz) {
        ListDefineSpring lds = new ListDefineSpring(act, R.string.check_in);

        // Tracks whether a brand or shop host was set, so the fallback below only runs when
        // neither id was valid.
        boolean hostSet = false;
        ConditionBuilder cb = ConditionBuilder.createInstance();
        // A valid brand id filters on both brand_id and bpid. When shopId is also valid, setHost
        // is called again right after with the shop.
        if (Engagements.isValid(brandId)) {
            cb.appendEqual("brand_id", brandId);
            cb.appendEqual("bpid", brandId);
            lds.setHost(OBrand.class, brandId);
            hostSet = true;
        }
        if (Engagements.isValid(shopId)) {
            cb.appendEqual("biz_id", shopId);
            lds.setHost(OShop.class, shopId);
            hostSet = true;
        }
        boolean selfMode = false;
        // Null is replaced by 0 so the isValid check, the equals comparison and setOwner below get
        // a value instead of null.
        if (userId == null) {
            userId = 0L; // Show all check-ins
        }
        if (Engagements.isValid(userId)) {
            cb.appendEqual("consumer_id", userId);
            // selfMode turns on only when the filtered user id equals the active account id. For
            // example, viewing user 7 while signed in as 7 gives mode 1.
            long currentUserId = AccountUtils.getActivieAccountId();
            if (userId.equals(currentUserId)) {
                selfMode = true;
            }
        }

        // With neither id valid, the host still gets OShop plus whatever shopId was passed, which
        // here may be null or invalid.
        if (!hostSet) {
            lds.setHost(OShop.class, shopId);
        }
        lds.setOwner(OConsumer.class, userId).setLinkCode(R.id.LINKER_USER_VIEW_CHECK_INS)
                .setUsePage(HiicardClient.ConsumerAndroidMobile, 55)
                .setDataCondition(
                        OCheckIn.class,
                        cb.getResult(),
                        OrderBuilder.createInstance().addOrderLargestAtTop("create_time")
                                .getResult());

        // The menu is created before the mode is chosen because the else branch switches off its
        // coupon entry.
        CheckInOnDataItemPopMenu cpop = new CheckInOnDataItemPopMenu(act, R.string.check_in);
        // Mode bits are 1 for own check-ins and 2 for someone else's, plus 4 when entered from a
        // business. Another user's list opened from a business gives 2 | 4 = 6.
        int mode;
        if (selfMode) {
            mode = 1;
        } else {
            // Viewing someone else's check-ins: no coupon entry
            mode = 2;
            cpop.mShowCoupon = false;
        }
        if (enterByBiz) {
            mode |= 4;
        }
        lds.setItemMode(mode);
        lds.setOnDataItemClickCallback(cpop);
        return lds;
    }

}
