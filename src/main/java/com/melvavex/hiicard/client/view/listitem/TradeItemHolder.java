/*
 * Shows one trade as a list row: a portrait and name, the creation time, an optional note, and a
 * slot of rows for the amounts moved as cash, deposit and score. The view mode from getMode
 * chooses whose portrait and name appear, the business's or the consumer's. fillData clears the
 * slot, then adds one TradeRecItemHolder for each amount kind that is not zero. The order is
 * fixed: cash, then deposit, then score.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.utils.ImageScaleMethod;
import com.melvavex.utils.TimeFormat;

import java.math.BigDecimal;

public class TradeItemHolder extends DataViewHolder<OTrade> {
	/**
	 * These are compared with getMode(). Consumer mode shows the business, and shop mode shows the
	 * consumer.
	 */
	public static final int VIEWMODE_CONSUMER_READ = 1;
	public static final int VIEWMODE_SHOP_READ = 2;

	public ImageView mIvPortrait;
	public TextView mTvBizName;
	public TextView mTvUseCoupon;

	public TextView mTvTime;
	public TextView mTvComment;
	public LinearLayout mRecSlot;

	public TradeItemHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}

	@Override
	protected int getLayoutResouceId() {
		return R.layout.trade_item2;
	}

	@Override
	protected void fetchViews(View view) {
		mIvPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvBizName = (TextView) view.findViewById(R.id.tvBizName);

		mTvTime = (TextView) view.findViewById(R.id.tvTime);
		mRecSlot = (LinearLayout) view.findViewById(R.id.llRecSlot);
		mTvComment = (TextView) view.findViewById(R.id.tvComment);

		mTvUseCoupon = (TextView) view.findViewById(R.id.tvUseCoupon);
		// Hidden when the views are bound. fillData shows it again only when the trade used at
		// least one coupon.
		mTvUseCoupon.setVisibility(View.GONE);
	}

	/**
	 * Returns false for every count, so the checks in fillData never stop rows from being added.
	 */
	private boolean exceedRecCount(int recCount) {
		return false;
	}

	@Override
	public void fillData(OTrade trade) {
		super.fillId(trade);

		boolean useCouponCount = trade.getUseCouponCount() > 0;
		ViewUtils.setVisibleOrGone(mTvUseCoupon, Boolean.valueOf(useCouponCount));

		int recCount = 0;
		// 誰的生意？
		OPassportMini baseBiz = D.getTyped(trade.Biz,
				OPassportMini.class);
		// An unset mode of -1 falls back to consumer mode, which shows the business side.
		int viewMode = getMode();
		if (viewMode == -1) {
			viewMode = VIEWMODE_CONSUMER_READ;
		}
		// 以誰的角度看？
		OPassportMini baseTop = baseBiz;
		// In shop mode the row is about the other party, so the portrait and name come from
		// trade.Consumer instead of trade.Biz.
		if (viewMode == VIEWMODE_SHOP_READ) {
			baseTop = D.getTyped(trade.Consumer,
					OPassportMini.class);
		}

		ViewUtils.setImageRemote(mIvPortrait, ImageSize.getPortraitSize(getContext()), ImageScaleMethod.Expand,
				baseTop.getSnapshot(), FileType.Portrait, false,
				Integer.valueOf(R.drawable.default_biz_portrait), true);

		ViewUtils.setText(mTvBizName, baseTop.Name);

		ViewUtils.setTimeText(mTvTime, trade.CreateTime,
				TimeFormat.FORMAT_MMddHHmm);
		String comment = trade.BNote;
		// A null or empty BNote hides the note view, so no blank line is shown.
		boolean containsComment = !StringUtils.isEmpty(comment);
		ViewUtils.setVisibleOrGone(mTvComment, Boolean.valueOf(containsComment));
		ViewUtils.setText(mTvComment, comment);

		LayoutInflater inflater = LayoutInflater.from(getContext());
		// The same holder can be filled more than once, and each fill adds rows. Old rows are
		// removed first so they do not pile up.
		mRecSlot.removeAllViews();
		{
			// Missing amounts count as zero. Cash passes null as the gain, so its + text stays
			// hidden. Example: PayCash 12 adds one row that shows only a paid amount of 12.
			BigDecimal payCash = PrimeTypeUtils.toDecimal(trade.PayCash,
					BigDecimal.ZERO);
			if (payCash.signum() != 0) {
				TradeRecItemHolder tradeRecItem = new TradeRecItemHolder(
						inflater, null);
				tradeRecItem.fillValues(R.string.pay_with_unit,
						null, payCash);
				mRecSlot.addView(tradeRecItem.getView());
				recCount++;
			}

			if (exceedRecCount(recCount)) {
			} else {
				BigDecimal payDeposit = PrimeTypeUtils.toDecimal(
						trade.PayDeposit, BigDecimal.ZERO);
				BigDecimal gainDeposit = PrimeTypeUtils.toDecimal(
						trade.NewDeposit, BigDecimal.ZERO);
				// A row appears when either side is not zero. Example: PayDeposit 0 and NewDeposit
				// 3 add a row that shows the gain of 3 and hides the zero pay. When both are zero,
				// no row is added.
				if (payDeposit.signum() != 0 || gainDeposit.signum() != 0) {
					TradeRecItemHolder tradeRecItem = new TradeRecItemHolder(
							inflater, null);
					tradeRecItem.fillValues(R.string.deposit_with_unit,
							gainDeposit, payDeposit);
					mRecSlot.addView(tradeRecItem.getView());
					recCount++;
				}

				if (exceedRecCount(recCount)) {
				} else {
					BigDecimal paySocre = PrimeTypeUtils.toDecimal(
							trade.PayScore, BigDecimal.ZERO);
					BigDecimal gainSocre = PrimeTypeUtils.toDecimal(
							trade.NewScore, BigDecimal.ZERO);
					if (paySocre.signum() != 0 || gainSocre.signum() != 0) {
						TradeRecItemHolder tradeRecItem = new TradeRecItemHolder(
								inflater, null);
						tradeRecItem.fillValues(R.string.score_with_unit,
								gainSocre, paySocre);
						mRecSlot.addView(tradeRecItem.getView());
						recCount++;
					}

					if (exceedRecCount(recCount)) {
					}
				}
			}
		}
	}
}
