/*
 * Builds intents for comment lists: comments received by a passport (to_id), comments it sent
 * (from_id), and comments between two passports. Each method configures a ListDefineSpring with
 * the same page number and attaches a long-click pop-up menu. It then builds an Intent for the
 * common list activity. The first two methods can replace the default title with a string resource
 * supplied by the caller.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.utils.callbacks.CommentOnDataItemPopMenu;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.order.OrderBuilder;

public class CCommentIntents extends _BaseIntents {
    /**
     * The passport is host, owner and source of the to_id filter, so it must not be null. Ordering
     * puts the largest create_time first.
     */
    public static Intent listCommentsReceived(Activity act, OPassportMini passport, Integer titleRes) {
        ListDefineSpring lds = new ListDefineSpring(act, R.string.comment).setHost(passport).setOwner(passport)
                .setLinkCode(R.id.LINK_COMMENT_RECEIVED).setUsePage(HiicardClient.ConsumerAndroidMobile, 52)
                .setDataCondition(
                        OComment.class,
                        ConditionBuilder.createInstance().appendEqual("to_id", passport.getId())
                                .getResult(),
                        OrderBuilder.createInstance().addOrderLargestAtTop("create_time").getResult());
        // The pop-up menu reacts to long clicks only; no plain click callback is set.
        lds.setOnDataItemLongClickCallback(new CommentOnDataItemPopMenu(act, R.string.comment));
        // A null titleRes keeps the title given to the constructor.
        if (titleRes != null) {
            lds.setTitle(act, titleRes);
        }
        return lds.buildIntent(act, getListActClass());
    }

    /**
     * This mirrors listCommentsReceived but filters on from_id and orders with addOrderLatestAtTop
     * instead of addOrderLargestAtTop.
     */
    public static Intent listCommentsSent(Activity act, OPassportMini passport, Integer titleRes) {
        ListDefineSpring lds = new ListDefineSpring(act, R.string.comment).setHost(passport).setOwner(passport)
                .setLinkCode(R.id.LINK_COMMENT_SENT).setUsePage(HiicardClient.ConsumerAndroidMobile, 52)
                .setDataCondition(
                        OComment.class,
                        ConditionBuilder.createInstance().appendEqual("from_id", passport.getId())
                                .getResult(),
                        OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult());
        lds.setOnDataItemLongClickCallback(new CommentOnDataItemPopMenu(act, R.string.comment));
        if (titleRes != null) {
            lds.setTitle(act, titleRes);
        }
        return lds.buildIntent(act, getListActClass());
    }

    public static Intent listCommentsFromTo(Activity act, Long fromId, Long toId) {
        // Each appendEqual here takes an extra false argument, unlike the two-argument form used
        // in the other builders; what it changes is decided inside ConditionBuilder.
        ConditionBuilder cb = ConditionBuilder.createInstance()
                .appendEqual("from_id", fromId, false)
                .appendEqual("to_id", toId, false);

        // The ids arrive as raw Longs, so host (fromId) and owner (toId) are given as OPassport
        // class plus id instead of as objects.
        ListDefineSpring lds = new ListDefineSpring(act, R.string.comment)
                .setHost(OPassport.class, fromId).setOwner(OPassport.class, toId)
                .setLinkCode(R.id.LINK_COMMENT_BETWEEN)
                .setUsePage(HiicardClient.ConsumerAndroidMobile, 52)
                .setDataCondition(OComment.class, cb.getResult(),
                        OrderBuilder.createInstance().addOrder("create_time", true).getResult());
        lds.setOnDataItemLongClickCallback(new CommentOnDataItemPopMenu(act, R.string.comment));

        return lds.buildIntent(act, getListActClass());
    }

}
