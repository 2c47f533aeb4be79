/*
 * Maps the consumer app's data classes and screen roles to concrete Activity and list-row classes
 * by overriding the VisualManagerBase hooks. One register method pairs data classes with list-row
 * holders and another pairs them with detail screens. The remaining getters each return one fixed
 * Activity class for a screen role, and getMapActivityClass chooses by data type. Two hooks return
 * null where the consumer app offers no such screen.
 */
package com.melvavex.aizhi.consumer;

import android.content.Context;
import android.content.Intent;

import com.melvavex.aizhi.consumer.act.adaptable.CommonListActivity;
import com.melvavex.aizhi.consumer.act.adaptable.CommonListFlipActivity;
import com.melvavex.aizhi.consumer.act.adaptable.CommonListPaleActivity;
import com.melvavex.aizhi.consumer.act.barcode.DecodeBarcodeActivity;
import com.melvavex.aizhi.consumer.act.biz.CommentActivity;
import com.melvavex.aizhi.consumer.act.biz.CouponActivity;
import com.melvavex.aizhi.consumer.act.biz.CouponClsActivity;
import com.melvavex.aizhi.consumer.act.biz.EventActivity;
import com.melvavex.aizhi.consumer.act.biz.MemberActivity;
import com.melvavex.aizhi.consumer.act.biz.TradeReadActivity;
import com.melvavex.aizhi.consumer.act.map.EventMapActivity;
import com.melvavex.aizhi.consumer.act.map.PassportMapActivity;
import com.melvavex.aizhi.consumer.act.other.EditActivity;
import com.melvavex.aizhi.consumer.act.other.EditTextActivity;
import com.melvavex.aizhi.consumer.act.other.ImageViewZoomActivity;
import com.melvavex.aizhi.consumer.act.other.SwitchCityActivity;
import com.melvavex.aizhi.consumer.act.other.TableContentActivity;
import com.melvavex.aizhi.consumer.act.other.TipsActivity;
import com.melvavex.aizhi.consumer.act.passport.ConsumerActivity;
import com.melvavex.aizhi.consumer.act.passport.PassportInfoActivity;
import com.melvavex.aizhi.consumer.act.passport.ShopActivity;
import com.melvavex.aizhi.consumer.weibos.ShareAuthorizeActivity;
import com.melvavex.hiicard.client.VisualManagerBase;
import com.melvavex.hiicard.client.view.listitem.CheckInItemHolder;
import com.melvavex.hiicard.client.view.listitem.CouponClsItemHolder;
import com.melvavex.hiicard.client.view.listitem.CouponItemHolder;
import com.melvavex.hiicard.client.view.listitem.EventItemHolder;
import com.melvavex.hiicard.client.view.listitem.MemberItemHolder;
import com.melvavex.hiicard.client.view.listitem.PassportItemHolder;
import com.melvavex.hiicard.client.view.listitem.RequestItemHolder;
import com.melvavex.hiicard.client.view.listitem.TradeItemHolder;
import com.melvavex.hiicard.client.view.listitem.TradeLineItemHolder;
import com.melvavex.hiicard.client.view.msgview.CmtItemPresenter;
import com.melvavex.hiicard.client.view.msgview.FeedbackItemHolder;
import com.melvavex.hiicard.client.view.msgview.MsgBriefViewHolder;
import com.melvavex.hiicard.client.view.msgview.MsgItemPresenter;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OCheckIn;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OFeedback;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OMessageBrief;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.data.object.OTradeLine;
import com.melvavex.hiicard.logic.datainfra.IObject;

/** The consumer app's screens: which Activity shows each object and list, which holder shows each row. */
public class VisualManager extends VisualManagerBase {

	/**
	 * Twelve row pairings, one per data class. OMessage and OComment rows use presenter classes,
	 * while the others use holder classes.
	 */
	@Override
	protected void registerClassItemViewSet() {
		// OBiz, OBrand, OShop and OConsumer rows all come as OPassport
		registerClassItemView(OPassport.class, PassportItemHolder.class);
		// Each call pairs the exact data class on the left with the row class that displays it.
		registerClassItemView(OEvent.class, EventItemHolder.class);
		registerClassItemView(OCoupon.class, CouponItemHolder.class);
		registerClassItemView(OCouponCls.class, CouponClsItemHolder.class);
		registerClassItemView(OTrade.class, TradeItemHolder.class);
		registerClassItemView(OTradeLine.class, TradeLineItemHolder.class);
		registerClassItemView(OMember.class, MemberItemHolder.class);
		registerClassItemView(OCheckIn.class, CheckInItemHolder.class);
		registerClassItemView(ORequest.class, RequestItemHolder.class);
		registerClassItemView(OMessage.class, MsgItemPresenter.class);
		registerClassItemView(OMessageBrief.class, MsgBriefViewHolder.class);
		registerClassItemView(OComment.class, CmtItemPresenter.class);
		registerClassItemView(OFeedback.class, FeedbackItemHolder.class);
	}

	/**
	 * Eight detail-screen pairings. Rows such as OPassport, OTradeLine, OCheckIn, ORequest,
	 * OMessage, OMessageBrief and OFeedback get no entry here.
	 */
	@Override
	protected void registerClassActivitySet() {
		// Consumers and shops get separate detail screens, even though their list rows share the
		// single OPassport holder registered above.
		registerActivityView(OConsumer.class, ConsumerActivity.class);
		registerActivityView(OShop.class, ShopActivity.class);
		registerActivityView(OEvent.class, EventActivity.class);
		registerActivityView(OCoupon.class, CouponActivity.class);
		registerActivityView(OCouponCls.class, CouponClsActivity.class);
		// Trades open in a read-only screen, which fits getTradeEditActivityClass returning null.
		registerActivityView(OTrade.class, TradeReadActivity.class);
		registerActivityView(OComment.class, CommentActivity.class);
		registerActivityView(OMember.class, MemberActivity.class);
	}

	@Override
	public Class<?> getFlipCommonListActivityClass() {
		// The flip, pale and plain list roles each map to their own CommonList variant.
		return CommonListFlipActivity.class;
	}

	@Override
	public Class<?> getPaleListActivityClass() {
		return CommonListPaleActivity.class;
	}

	@Override
	public Class<?> getCommonListActivityClass() {
		return CommonListActivity.class;
	}

	@Override
	public Class<?> getEditActivityClass() {
		return EditActivity.class;
	}

	/** The consumer edits no trade. */
	@Override
	public Class<?> getTradeEditActivityClass() {
		// A null result means no such screen exists, so any code that starts this activity has to
		// check for null first.
		return null;
	}

	@Override
	public Class<?> getPassportInfoActivityClass() {
		return PassportInfoActivity.class;
	}

	/** Events on the event map, shops and other passports on the passport map. */
	@Override
	public Class<?> getMapActivityClass(Class<? extends IObject> dataType) {
		// The match is exact: OEvent goes to the event map, and a null dataType or any other
		// class, subclasses of OEvent included, falls through to the passport map.
		if (OEvent.class.equals(dataType))
			return EventMapActivity.class;
		return PassportMapActivity.class;
	}

	@Override
	public Class<?> getTableContentActivityClass() {
		return TableContentActivity.class;
	}

	@Override
	public Class<?> getImageViewZoomActivity() {
		return ImageViewZoomActivity.class;
	}

	@Override
	public Class<?> getDecodeBarcodeActivity() {
		// The decode role and the scan role below share one activity, DecodeBarcodeActivity.
		return DecodeBarcodeActivity.class;
	}

	@Override
	public Class<?> getSwitchCityActivityClass() {
		return SwitchCityActivity.class;
	}

	@Override
	public Class<?> getScanCodeActivityClass() {
		// This is the same screen as getDecodeBarcodeActivity, so a change to either screen
		// affects both roles.
		return DecodeBarcodeActivity.class;
	}

	@Override
	public Class<?> getTipsActivityClass() {
		return TipsActivity.class;
	}

	@Override
	public Class<?> getEditTextActivity() {
		return EditTextActivity.class;
	}

	@Override
	public Class<?> getShareAuthorizeActivity() {
		return ShareAuthorizeActivity.class;
	}

	/** The consumer app makes no cards. */
	@Override
	public Intent makeNewCardIntent(Context context, OBrand brand) {
		// Returns null, just as getTradeEditActivityClass does, so callers must handle a missing
		// intent.
		return null;
	}
}
