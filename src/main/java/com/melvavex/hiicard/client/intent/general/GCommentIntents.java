/*
 * Builds Intents for comment (feedback) lists: those a passport received, those it sent, and those
 * between two passports. Each method fills a ListDefineSpring with an OComment filter on to_id,
 * from_id or both and a create_time order. It attaches a CommentOnDataItemPopMenu as the
 * long-click callback and builds the Intent for the activity from getListActClass.
 */
package com.melvavex.hiicard.client.intent.general;

import android.app.Activity;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.utils.callbacks.CommentOnDataItemPopMenu;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.order.OrderBuilder;

/**
 * 意见反馈 Intent封装
 * 
 */
public class GCommentIntents extends _BaseIntents {

	// --------------------------------------------------------------------------------------------

	/**
	 * 某通行证收到的意见反馈列表
	 */
	public static Intent listCommentsReceived(Activity act,
			OPassportMini passport, Integer titleRes) {
		// Default title is R.string.comment; the filter matches comments whose to_id is the
		// passport's id, ordered by create_time largest first.
		ListDefineSpring lds = new ListDefineSpring(act, R.string.comment)
				.setHost(passport)
				.setOwner(passport)
				.setLinkCode(R.id.LINK_COMMENT_RECEIVED)
				.setDataCondition(
						OComment.class,
						ConditionBuilder.createInstance()
								.appendEqual("to_id", passport.getId())
								.getResult(),
						OrderBuilder.createInstance()
								.addOrderLargestAtTop("create_time")
								.getResult());
		// Long-pressing a row opens the popup menu from CommentOnDataItemPopMenu, labelled with
		// R.string.comment.
		lds.setOnDataItemLongClickCallback(new CommentOnDataItemPopMenu(act,
				R.string.comment));
		// A null titleRes keeps the default comment title; any other value replaces it.
		if (titleRes != null) {
			lds.setTitle(act, titleRes);
		}
		return lds.buildIntent(act, getListActClass());
	}

	/**
	 * 某通行证发送的意见反馈列表
	 */
	public static Intent listCommentsSent(Activity act,
			OPassportMini passport, Integer titleRes) {
		// Mirrors listCommentsReceived, filtering by from_id instead of to_id and sorting with
		// addOrderLatestAtTop.
		ListDefineSpring lds = new ListDefineSpring(act, R.string.comment)
				.setHost(passport)
				.setOwner(passport)
				.setLinkCode(R.id.LINK_COMMENT_SENT)
				.setDataCondition(
						OComment.class,
						ConditionBuilder.createInstance()
								.appendEqual("from_id", passport.getId())
								.getResult(),
						OrderBuilder.createInstance()
								.addOrderLatestAtTop("create_time")
								.getResult());
		lds.setOnDataItemLongClickCallback(new CommentOnDataItemPopMenu(act,
				R.string.comment));
		if (titleRes != null) {
			lds.setTitle(act, titleRes);
		}
		return lds.buildIntent(act, getListActClass());
	}

	/**
	 * 两人间的意见反馈列表
	 */
	public static Intent listCommentsFromTo(Activity act, Long fromId,
			Long toId) {
		// Both appendEqual calls get a third argument false, unlike the two-argument form used
		// elsewhere; the from_id and to_id conditions go into one builder.
		ConditionBuilder cb = ConditionBuilder.createInstance()
				.appendEqual("from_id", fromId, false)
				.appendEqual("to_id", toId, false);

		// fromId becomes the host and toId the owner, both typed as OPassport; create_time is
		// ordered through addOrder with Boolean true rather than a named latest or largest helper.
		ListDefineSpring lds = new ListDefineSpring(act, R.string.comment)
				.setHost(OPassport.class, fromId)
				.setOwner(OPassport.class, toId)
				.setLinkCode(R.id.LINK_COMMENT_BETWEEN)
				.setDataCondition(
						OComment.class,
						cb.getResult(),
						OrderBuilder.createInstance()
								.addOrder("create_time",
										Boolean.valueOf(true)).getResult());
		// No title override here, so the title stays R.string.comment.
		lds.setOnDataItemLongClickCallback(new CommentOnDataItemPopMenu(act,
				R.string.comment));
		return lds.buildIntent(act, getListActClass());

	}

}
