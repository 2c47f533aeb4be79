/*
 * Fills a membership row: level name, the Biz passport's photo and name, a has-card icon, and
 * remaining score and deposit. A missing level, card count or amount falls back to an empty and
 * hidden view, a count of zero or a zero amount.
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
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.data.object.OLevel;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.utils.ImageScaleMethod;

import java.math.BigDecimal;

public class MemberItemHolder extends DataViewHolder<OMember> {

	private ImageView mIvThumb;
	private ImageView mIvHasCard;
	private TextView mTvBrand;
	private TextView mTvLevelName;
	private TextView mTvScoreRemain;
	private TextView mTvDepositRemain;

	public MemberItemHolder(LayoutInflater inflater, ViewGroup viewHolder) {
		super(inflater, viewHolder);
	}

	protected int getLayoutResouceId() {
		return R.layout.member_item;
	}

	@Override
	protected void fetchViews(View view) {
		mIvThumb = (ImageView) view.findViewById(R.id.ivPortrait);
		mIvHasCard = (ImageView) view.findViewById(R.id.ivHasCard);
		// The Biz name is shown in the layout's tvTitle view.
		mTvBrand = (TextView) view.findViewById(R.id.tvTitle);
		mTvLevelName = (TextView) view.findViewById(R.id.tvLevelName);
		mTvScoreRemain = (TextView) view.findViewById(R.id.tvScoreRemain);
		mTvDepositRemain = (TextView) view.findViewById(R.id.tvDepositRemain);
	}

	@Override
	public void fillData(OMember member) {
		super.fillId(member);
		OLevel level = D.getTyped(member.Level, OLevel.class);
		// A missing level gives an empty name, and the level view is hidden.
		String levelName = level != null ? level.Name : "";
		ViewUtils.setText(mTvLevelName, levelName);
		ViewUtils.setVisibleOrGone(mTvLevelName, !StringUtils.isEmpty(levelName));
		// The photo comes from the member's Biz resolved as OPassportMini, with
		// default_biz_portrait as the placeholder.
		ViewUtils.setImageRemote(mIvThumb,
				ImageSize.getPortraitSize(getContext()),
				ImageScaleMethod.Expand,
				D.getTyped(member.Biz, OPassportMini.class).Photo,
				FileType.Portrait, false,
				R.drawable.default_biz_portrait, true);
		boolean hasCard = PrimeTypeUtils.toBoolean(member.HasCard);
		// HasCard alone does not decide the icon: for example, HasCard false with
		// PhysicalCardCount 2 still shows it, and a null count counts as 0.
		if (!hasCard) {
			int phyCardCount = PrimeTypeUtils.toInt(member.PhysicalCardCount, 0);
			hasCard = phyCardCount > 0;
		}
		ViewUtils.setVisibleOrGone(mIvHasCard, hasCard);
		ViewUtils.setText(mTvBrand, D.getTyped(member.Biz, OPassportMini.class).Name);
		// Null amounts are converted with a zero default before they reach the number formatter.
		BigDecimal scoreSum = PrimeTypeUtils.toDecimal(member.ScoreSum, BigDecimal.ZERO);
		BigDecimal scoreUseable = PrimeTypeUtils.toDecimal(member.ScoreRemain, BigDecimal.ZERO);
		BigDecimal depositRemain = PrimeTypeUtils.toDecimal(member.DepositRemain, BigDecimal.ZERO);
		// Both values use the same decimal_XX format string; the score shown is ScoreRemain.
		ViewUtils.setNumberText(mTvScoreRemain, R.string.decimal_XX, scoreUseable);
		ViewUtils.setNumberText(mTvDepositRemain, R.string.decimal_XX, depositRemain);
	}
}
