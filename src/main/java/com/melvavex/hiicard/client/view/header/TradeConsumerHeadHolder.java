/*
 * Builds the header shown for a consumer in a trade view. fetchViews binds the portrait, name,
 * level, score and time views and puts a click handler on the root view. Three fillPassportData
 * overloads fill name, portrait and, in two of them, level and score text, each for a different
 * data shape the caller may hold. fillTrade writes the trade time separately. Each overload stores
 * the consumer id in mId, which the click handler reads at tap time to open that consumer's object
 * screen.
 */
package com.melvavex.hiicard.client.view.header;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.client.view.listitem.ClickGo;
import com.melvavex.hiicard.logic.data.object.OBScanConsumer;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraBConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraConsumer;
import com.melvavex.hiicard.logic.data.object.OLevel;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.utils.TimeFormat;

import java.math.BigDecimal;

/**
 * Starts with implementation of one consumer and hide all irrelevant fields, we can split them in inheritances in later
 * steps.
 * 
 */
public class TradeConsumerHeadHolder extends AViewHolder {
	/**
	 * Consumer id from the last fill; while it is null or -1, a tap on the header opens nothing.
	 */
	private Long mId = null;

	public ImageView mIvPortrait;
	public TextView mTvName;
	/**
	 * Level-name and date share the same background, so put date here as well.
	 */
	public TextView mTvLevelName;
	public TextView mTvDateTime;
	public TextView mTvScorePre;

	public TradeConsumerHeadHolder(LayoutInflater inflater, ViewGroup root) {
		super(inflater, root);
	}

	public TradeConsumerHeadHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.trade_consumer_header, root);
	}

	@Override
	protected void fetchViews(View view) {
		mIvPortrait = (ImageView) view.findViewById(R.id.ivPortrait);
		mTvName = (TextView) view.findViewById(R.id.tvTitle);
		mTvLevelName = (TextView) view.findViewById(R.id.tvLevelName);
		mTvScorePre = (TextView) view.findViewById(R.id.tvScorePre);
		mTvDateTime = (TextView) view.findViewById(R.id.tvDateTime);

		// The listener reads mId when tapped, not when installed, so it targets the most recently
		// filled consumer.
		getView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mId != null && !mId.equals(-1L)) {
					IVisualManager vm = BaseClientApp.getVisMapping();
					vm.startObjectActivity(getContext(), OConsumer.class, mId, null);
				}
			}
		});
	}

	/**
	 * Fills from a scan result: the data is split into a fresh OConsumer and OExtraBConsumer, and
	 * the OConsumer is what the portrait helper receives.
	 */
	public void fillPassportData(OBScanConsumer data) {
		super.fillId(data.getId());
		this.mId = data.getId();

		ViewUtils.setText(mTvName, data.Name);

		OConsumer o = new OConsumer();
		OExtraBConsumer eo = new OExtraBConsumer();
		data.split(o, eo);
		ObjectSimpleHeadHolder.fillPassportImage(mIvPortrait, ImageSize.getPortraitLargeSize(getContext()), o, ClickGo.Data);

		// Without membership the level view is not written and keeps its earlier text, and both
		// scores stay zero, so the score line shows the format filled with 0 and 0.
		OMember member = D.getTyped(data.Membership, OMember.class);
		BigDecimal scoreSum = BigDecimal.ZERO;
		BigDecimal scoreRemain = BigDecimal.ZERO;
		if (member != null) {
			OLevel level = D.getTyped(member.Level, OLevel.class);
			String levelName = level != null ? level.Name : "";
			ViewUtils.setText(mTvLevelName, levelName);
			scoreSum = PrimeTypeUtils.toDecimal(member.ScoreSum, BigDecimal.ZERO);
			scoreRemain = PrimeTypeUtils.toDecimal(member.ScoreRemain, BigDecimal.ZERO);
		}

		// The first placeholder receives scoreSum and the second scoreRemain, e.g. ScoreSum 120
		// and ScoreRemain 45 fill in 120 then 45.
		String levelScore = getContext().getString(R.string.score_accum_XX_usable_XX, scoreSum, scoreRemain);
		ViewUtils.setText(mTvScorePre, levelScore);
	}

	public void fillPassportData(OConsumer data, OExtraBConsumer extraData) {
		super.fillId(data.getId());
		this.mId = data.getId();

		ViewUtils.setText(mTvName, data.Name);

		ObjectSimpleHeadHolder.fillPassportImage(mIvPortrait, ImageSize.getPortraitLargeSize(getContext()), data, ClickGo.Data);

		BigDecimal scoreSum = BigDecimal.ZERO;
		BigDecimal scoreRemain = BigDecimal.ZERO;

		// Membership in the extra data wins. When it is absent, the else branch uses the extra's
		// own GradeName, ScoreSum and ScoreRemain, with ZERO passed as the fallback to toDecimal.
		OMember member = D.getTyped(extraData.Membership, OMember.class);
		if (member != null) {
			OLevel level = D.getTyped(member.Level, OLevel.class);
			String levelName = level != null ? level.Name : "";
			ViewUtils.setText(mTvLevelName, levelName);

			scoreSum = PrimeTypeUtils.toDecimal(member.ScoreSum, BigDecimal.ZERO);
			scoreRemain = PrimeTypeUtils.toDecimal(member.ScoreRemain, BigDecimal.ZERO);
		} else {
			String levelName = extraData.GradeName;
			ViewUtils.setText(mTvLevelName, levelName);

			scoreSum = PrimeTypeUtils.toDecimal(extraData.ScoreSum, BigDecimal.ZERO);
			scoreRemain = PrimeTypeUtils.toDecimal(extraData.ScoreRemain, BigDecimal.ZERO);
		}

		String levelScore = getContext().getString(R.string.score_accum_XX_usable_XX, scoreSum, scoreRemain);
		ViewUtils.setText(mTvScorePre, levelScore);
	}

	/**
	 * Only the trade's creation time is written, in the yyMMddHHmm format; the other views are
	 * filled by a fillPassportData call.
	 */
	public void fillTrade(OTrade trade) {
		ViewUtils.setTimeText(mTvDateTime, trade.CreateTime, TimeFormat.FORMAT_yyMMddHHmm);
	}

	/**
	 * Fills only the name, via getCompatibleName, and the portrait; the level, score and time
	 * views keep whatever they showed before.
	 */
	public void fillPassportData(OConsumer data, OExtraConsumer extraData) {
		super.fillId(data.getId());
		this.mId = data.getId();

		ViewUtils.setText(mTvName, data.getCompatibleName());

		ObjectSimpleHeadHolder.fillPassportImage(mIvPortrait, ImageSize.getPortraitLargeSize(getContext()), data, ClickGo.Data);
	}
}
