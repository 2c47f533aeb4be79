/*
 * Renders one check-in row: a portrait, a highlighted sentence naming the consumer and the shop,
 * optional score and coupon lines, and the visit time. The holder's mode, a bit set built from the
 * MODEL_ constants, decides whose portrait is shown, which sentence format is used and whether the
 * score and coupon lines appear. Names are wrapped by InvolverString.makeHighlightString and
 * substituted into resource formats through named placeholders.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.Constants;
import com.melvavex.hiicard.client.HiicardAppInfoBase;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.client.view.header.ObjectSimpleHeadHolder;
import com.melvavex.hiicard.client.view.msgview.InvolverString;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OCheckIn;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.utils.TimeFormat;

import java.math.BigDecimal;
import java.util.Date;

public class CheckInItemHolder extends DataViewHolder<OCheckIn> {
	/**
	 * All other non-specific features.
	 */
	public static final int MODEL_OTHERS = 2;
	/**
	 * For current user.
	 */
	public static final int MODEL_SELF = 1;
	/**
	 * For current user's business, not him(her)self.
	 */
	public static final int MODEL_ENTER_BY_BIZ = 4;

	private ImageView mIvThumb;
	private TextView mTvInvolver;
	private TextView mTvScore;
	private TextView mTvCoupon;
	private TextView mTvTime;

	public CheckInItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}

	@Override
	protected int getLayoutResouceId() {
		return R.layout.check_in_item;
	}

	@Override
	protected void fetchViews(View view) {
		mIvThumb = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvInvolver = (TextView) view.findViewById(R.id.tvInvolver);
		mTvScore = (TextView) view.findViewById(R.id.tvScoreInfo);
		mTvCoupon = (TextView) view.findViewById(R.id.tvCouponInfo);
		mTvTime = (TextView) view.findViewById(R.id.tvTime);
	}

	@Override
	public void fillData(OCheckIn data) {
		super.fillId(data);

		OBiz shop = data.getShop();
		OPassport consumer = D.getTyped(data.Consumer, OPassport.class);
		BigDecimal newScore = PrimeTypeUtils.toDecimal(data.NewScore, BigDecimal.ZERO);
		Date date = data.CreateTime;

		// getMode is read as bit flags. Mode 5 (SELF | ENTER_BY_BIZ) makes self and onBiz both
		// true; mode 2 makes neither true, so the shop is the icon and the short sentence is used.
		int rawMode = getMode();
		boolean self = (rawMode & MODEL_SELF) == MODEL_SELF;
		boolean onBiz = (rawMode & MODEL_ENTER_BY_BIZ) == MODEL_ENTER_BY_BIZ;
		boolean fromUser = !onBiz;

		String shopString = "";
		OPassportMini iconPassport = null;
		// A shop becomes the icon only when the row is not entered by business, and its Type is
		// set to 2 on the shop object itself before the image helper sees it.
		if (shop != null) {
			shopString = shop.Name;
			if (fromUser) {
				iconPassport = shop;
				iconPassport.Type = 2;
			}
		}

		String consumerString = "";
		if (consumer != null) {
			consumerString = consumer.Name;
			long id = AccountUtils.getActivieAccountId();

			// The active account's own check-ins show the Constants.Strings.ME text instead of the
			// consumer's name; an empty name then falls back to the app's anonymous alias for that
			// consumer.
			if (id == consumer.getId()) {
				consumerString = Constants.Strings.ME;
			}
			if (StringUtils.isEmpty(consumerString)) {
				consumerString = HiicardAppInfoBase.getInstance().getAnonymousAlias(consumer);
			}
			// In business mode the consumer is the icon, with Type set to 1. If neither branch
			// assigns an icon, null goes to fillPassportImage.
			if (onBiz) {
				iconPassport = consumer;
				iconPassport.Type = 1;
			}
		}

		ObjectSimpleHeadHolder.fillPassportImage(mIvThumb, ImageSize.getPortraitSize(getContext()), iconPassport, ClickGo.None);

		// ------ Involver
		CharSequence csConsumer = InvolverString.makeHighlightString(getContext(), consumerString);
		CharSequence csShop = InvolverString.makeHighlightString(getContext(), shopString);

		String originalFormat;
		if (self)
			originalFormat = getContext().getString(R.string.check_in_involver_XX_visit_YY_detail);
		else
			originalFormat = getContext().getString(R.string.check_in_involver_XX_visit_YY);
		// The format's _consumer_ and _shop_ markers receive the highlighted names; the last
		// argument is false here but true for the single-value score and coupon lines.
		CharSequence csInvolver = InvolverString.getInvolverString(originalFormat, csConsumer, csShop, "_consumer_", "_shop_", false);

		// ------ Copyback
		mTvInvolver.setText(csInvolver);

		// Shown only for the user's own check-ins with a nonzero score. compareTo ignores scale,
		// so 0.00 counts as zero, while a negative value such as -5 is still shown.
		boolean score = self && newScore.compareTo(BigDecimal.ZERO) != 0;
		ViewUtils.setVisibleOrGone(mTvScore, score);
		// ------ Feature: score
		if (score) {
			String scoreStr = "" + newScore;
			String originalFormatScore = getContext().getString(R.string.check_in_got_score_XX_point);
			CharSequence csNewScore = InvolverString.makeHighlightString(getContext(), scoreStr);
			CharSequence csScore = InvolverString.getInvolverString(originalFormatScore, csNewScore, null, "_score_", null, true);
			mTvScore.setText(csScore);
		}

		// ------ Feature: coupons
		boolean coupon = self & data.getCouponCount() != 0;
		ViewUtils.setVisibleOrGone(mTvCoupon, coupon);
		if (coupon) {
			String couponStr = "" + data.getCouponCount();
			CharSequence csCouponCount = InvolverString.makeHighlightString(getContext(), couponStr);
			CharSequence csCoupon = InvolverString.getInvolverString(getContext().getString(R.string.check_in_got_coupon_XX_piece), csCouponCount, null, "_count_",
					null, true);
			mTvCoupon.setText(csCoupon);
		}

		// -------- Feature: visit datetime
		ViewUtils.setTimeText(mTvTime, data.CreateTime, TimeFormat.FORMAT_yyMMddHHmm);
	}
}
