/*
 * Shows a member's level, score totals, deposits and next-level progress on the page_member
 * layout. fetchViews caches the text views and starts with the no-level and no-next-level groups
 * hidden. fillData then writes the current level, scores and deposits from an OMember.
 * fillThereIsNoLevelSet, fillNoNextLevel and fillNextLevel each set the level section's state by
 * showing or hiding view groups found under getView(); fillNextLevel also fills the next level's
 * texts.
 */
package com.melvavex.hiicard.client.view.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.logic.data.object.OLevel;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.math.BigDecimal;

public class MemberBodyHolder extends AViewHolder {

	/**
	 * Ids of layout groups that the fill methods show or hide as whole blocks through
	 * ViewUtils.setVisibleOrGone with getView().
	 */
	private static final int VIEWGROUP_NO_LEVEL_SET = R.id.llNoLevelSet;
	
	private static final int VIEWGROUP_THIS_LEVEL = R.id.llThisLevel;
	
	private static final int VIEWGROUP_THIS_LEVEL_DETAIL = R.id.llLevelDetail;
	
	private static final int VIEWGROUP_ALL_DEPOSIT = R.id.llAllDeposit;
	
	private static final int VIEWGROUP_USABLE_DEPOSIT = R.id.llUseableDeposit;
	
	private static final int VIEWGROUP_NEXT_LEVEL = R.id.llNextLevel;

	private static final int VIEWGROUP_NEXT_LEVEL_NAME = R.id.llNextLName;
	
	private static final int VIEWGROUP_NEXT_LEVEL_REQUIRE_SCORE = R.id.llNextLNeedScore;
	
	private static final int VIEWGROUP_NEXT_LEVEL_DETAIL = R.id.llNextLDetail;
	
	private static final int VIEWGROUP_NO_NEXT_LEVEL = R.id.llNoNextLvl;
	
	private TextView mTvLevel;
	
	private TextView mTvLevelDetail;
	
	private TextView mTvScoreAccum;
	
	private TextView mTvScoreUsed;
	
	private TextView mTvScoreAval;
	
	private TextView mTvDepositAccum;
	
	private TextView mTvDepositUsable;
	
	private TextView mTvNextLevel;
	
	private TextView mTvNextLScoreRequ;
	
	private TextView mTvNextLDetail;

	public MemberBodyHolder(Context cxt, ViewGroup root) {
		super(cxt, root);
	}

	public MemberBodyHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.page_member, root);
	}
	
	public MemberBodyHolder(View view) {
		super(view);
	}

	@Override
	protected void fetchViews(View view) {
		mTvLevel = (TextView) view.findViewById(R.id.tvLevel);
		mTvLevelDetail = (TextView) view.findViewById(R.id.tvDetail);
		mTvScoreAccum = (TextView) view.findViewById(R.id.tvAcumScore);
		mTvScoreUsed = (TextView) view.findViewById(R.id.tvUsedScore);
		mTvScoreAval = (TextView) view.findViewById(R.id.tvAvScore);
		mTvDepositAccum = (TextView) view.findViewById(R.id.tvAllDeposit);
		mTvDepositUsable = (TextView) view.findViewById(R.id.tvUsableDeposit);
		mTvNextLevel = (TextView) view.findViewById(R.id.tvNextLevel);
		mTvNextLScoreRequ = (TextView) view.findViewById(R.id.tvNextLReqScore);
		mTvNextLDetail = (TextView) view.findViewById(R.id.tvNextLDetail);
		
		// 会员等级
		ViewUtils.setVisibleOrGone(view, VIEWGROUP_NO_LEVEL_SET, false);
		// Both fallback groups start hidden. Only fillThereIsNoLevelSet and fillNoNextLevel make
		// them visible again; fillData and fillNextLevel keep them hidden.
		ViewUtils.setVisibleOrGone(view, VIEWGROUP_NO_NEXT_LEVEL, false);
	}
	
	public void fillData(OMember data) {
		// The member's Level is resolved to an OLevel through D.getTyped. A null result means no
		// level: the level text shows the not-verified string, and the detail group is hidden so
		// no empty description is shown.
		OLevel level = D.getTyped(data.Level, OLevel.class);
		if (level == null) {
			level = new OLevel();
			ViewUtils.setTextRes(mTvLevel, R.string.you_are_not_verified);
			ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_THIS_LEVEL_DETAIL, false);
		} else {
			ViewUtils.setText(mTvLevel, level.Name);
			ViewUtils.setText(mTvLevelDetail, level.Description);
			ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NO_LEVEL_SET, false);
			ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_THIS_LEVEL, true);
		}
		
		// 累计积分
		ViewUtils.setNumberText(mTvScoreAccum, R.string.decimal_XX
				, data.ScoreSum);
		// Accumulated, used and remaining scores are each formatted with the same decimal_XX
		// string resource.
		ViewUtils.setNumberText(mTvScoreUsed, R.string.decimal_XX
				, data.ScoreUsed);
		ViewUtils.setNumberText(mTvScoreAval, R.string.decimal_XX
				, data.ScoreRemain);
		
		// Deposit rows appear only when PrimeTypeUtils.isZero judges DepositSum non-zero. For
		// example, DepositSum 0 hides both rows, but their texts are still written below, so
		// showing the groups later displays current values.
		boolean hasDeposit = !PrimeTypeUtils.isZero(data.DepositSum, true);
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_ALL_DEPOSIT, hasDeposit);
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_USABLE_DEPOSIT, hasDeposit);
		ViewUtils.setNumberText(mTvDepositAccum, R.string.decimal_XX
				, data.DepositSum);
		ViewUtils.setNumberText(mTvDepositUsable, R.string.decimal_XX
				, data.DepositRemain);
	}

	/**
	 * Puts the level section into its no-level-set state by showing that message and hiding the
	 * current-level and next-level groups.
	 */
	public void fillThereIsNoLevelSet() {
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NO_LEVEL_SET, true);
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_THIS_LEVEL, false);
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NEXT_LEVEL, false);
	}
	
	/**
	 * Keeps the next-level group visible but hides its name, required-score and detail rows, and
	 * shows the no-next-level message in their place.
	 */
	public void fillNoNextLevel() {
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NEXT_LEVEL, true);
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NEXT_LEVEL_NAME, false);
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NEXT_LEVEL_REQUIRE_SCORE, false);
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NEXT_LEVEL_DETAIL, false);
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NO_NEXT_LEVEL, true);
	}
	
	/**
	 * A null nextLvl hides the whole next-level group and leaves its texts untouched. Otherwise
	 * every row is shown and the no-next-level message is hidden, which undoes an earlier
	 * fillNoNextLevel.
	 */
	public void fillNextLevel(OMember data, OLevel nextLvl) {
		boolean hasNextLvl = (nextLvl != null);
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NEXT_LEVEL, hasNextLvl);
		if (hasNextLvl) {
			ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NEXT_LEVEL_NAME, hasNextLvl);
			ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NEXT_LEVEL_REQUIRE_SCORE, hasNextLvl);
			ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NEXT_LEVEL_DETAIL, hasNextLvl);
			ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NO_NEXT_LEVEL, !hasNextLvl);
			
			ViewUtils.setText(mTvNextLevel, nextLvl.Name);
			ViewUtils.setText(mTvNextLDetail, nextLvl.Description);
			
			// Missing values fall back to BigDecimal.ZERO. The accumulated ScoreSum, not
			// ScoreRemain, is compared with the level's StartScore.
			BigDecimal curent = PrimeTypeUtils.toDecimal(data.ScoreSum
					, BigDecimal.ZERO);
			
			BigDecimal requ = PrimeTypeUtils.toDecimal(nextLvl.StartScore
					, BigDecimal.ZERO);
			
			// The displayed value is the points still needed. For example, StartScore 500 and
			// ScoreSum 320 give 180.
			BigDecimal dis = requ.subtract(curent);
			
			ViewUtils.setNumberText(mTvNextLScoreRequ, dis);
		}
	}
}
