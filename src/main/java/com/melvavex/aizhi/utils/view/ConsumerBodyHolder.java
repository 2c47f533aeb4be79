/*
 * Holds the views of a user profile body, fills them from a consumer or brand record, and switches
 * which sections show for three modes: another user, oneself and a brand. fetchViews looks up
 * every view into fields and sets the starting visibility. The fill and visibility methods work
 * only through those fields, so they rely on it having run. Basic fields come from OConsumer and
 * counters from OExtraConsumer or OExtraBrand, with the selfMode argument swapping two counters to
 * other fields. The brand layout is built by applying the self layout and then hiding two more
 * sections.
 */
package com.melvavex.aizhi.utils.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.TilePanelUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OExtraBrand;
import com.melvavex.hiicard.logic.data.object.OExtraConsumer;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class ConsumerBodyHolder extends AViewHolder {

	private TextView mTvAddress, mTvIntro;

	private TextView mTvMobile, mTvEmail;

	private TextView mTvCntMessage, mTvCntComment;

	private TextView mTvMemBrand, mTvCountBlackList;

	private TextView mTvCountFan, mTvCountAt, mTvCntBrandAt;

	private TextView mTvCountMyCoupon, mTvCntPhysicalCard;

	private TextView mTvCntEvent, mTvCntCheckIns, mTvCntTrade;

	private View mVgInfo, mVgCards, mVgDetail, mVgAddress;

	private View mVgMemberShip;

	private View mVgAccount, mVgPublic, mVgPrivate;

	/**
	 * Set by the visibility methods and read only within setViewVisibilityForOther; the fill
	 * methods take their own selfMode argument instead.
	 */
	private boolean mSelfMode = false;

	public ConsumerBodyHolder(Context cxt, ViewGroup root) {
		super(cxt, root);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.user_body, root);
	}

	@Override
	protected void fetchViews(View view) {
		mTvMobile = (TextView) view.findViewById(R.id.tvMobile_content);
		mTvEmail = (TextView) view.findViewById(R.id.tvEmail_info_content);
		// Ids come from two resource classes, this module's R and com.melvavex.share.R, depending
		// on which layout defines them.
		mTvAddress = (TextView) view.findViewById(com.melvavex.share.R.id.tvAddress);
		mTvIntro = (TextView) view.findViewById(com.melvavex.share.R.id.tvIntro);

		mVgCards = (View) view.findViewById(R.id.llCards);
		mVgDetail = (View) view.findViewById(com.melvavex.share.R.id.rlDetail);
		mVgAddress = (View) view.findViewById(R.id.llAddress);
		mVgInfo = (View) view.findViewById(com.melvavex.share.R.id.llInfo);
		mVgMemberShip = (View) view.findViewById(R.id.llMyMembership);

		// Starting state before any visibility method runs: the info block shows, and the cards,
		// detail and address blocks are gone.
		mVgInfo.setVisibility(View.VISIBLE);
		mVgCards.setVisibility(View.GONE);
		mVgDetail.setVisibility(View.GONE);
		mVgAddress.setVisibility(View.GONE);

		mTvMemBrand = (TextView) view.findViewById(R.id.tvMemBrand_count);
		mTvCntBrandAt = (TextView) view.findViewById(R.id.tvBrandAts_count);
		mTvCntEvent = (TextView) view.findViewById(com.melvavex.share.R.id.tvEvent_count);
		mTvCountFan = (TextView) view.findViewById(R.id.tvFan_count);
		mTvCountAt = (TextView) view.findViewById(R.id.tvAt_count);
		mTvCntComment = (TextView) view.findViewById(com.melvavex.share.R.id.tvComment_count);
		mTvCountMyCoupon = (TextView) view.findViewById(com.melvavex.share.R.id.tvConCoupon_count);
		mTvCntPhysicalCard = (TextView) view.findViewById(com.melvavex.share.R.id.tvCard_count);
		mTvCntMessage = (TextView) view.findViewById(R.id.tvMessage_count);
		mTvCntTrade = (TextView) view.findViewById(com.melvavex.share.R.id.tvTrade_count);
		mTvCntCheckIns = (TextView) view.findViewById(com.melvavex.share.R.id.tvCheckIn_count);
		mTvCountBlackList = (TextView) view.findViewById(R.id.tvBlacklist_count);

		mVgAccount = view.findViewById(R.id.llAccount);
		mVgPublic = view.findViewById(com.melvavex.share.R.id.llPublic);
		mVgPrivate = view.findViewById(R.id.llPrivate);
	}

	public void fillData(OConsumer data) {
		ViewUtils.setText(mTvAddress, data.Address);
		String intro = data.Intro;
		if (StringUtils.isEmpty(intro)) {
			// When StringUtils reports the intro empty, the none string resource is shown instead.
			// The other three fields are passed through unchanged.
			intro = getView().getResources().getString(R.string.none);
		}
		ViewUtils.setText(mTvIntro, intro);
		ViewUtils.setText(mTvMobile, data.Mobile);
		ViewUtils.setText(mTvEmail, data.Email);
	}

	public void fillExtraData(OExtraConsumer data, boolean selfMode) {
		ViewUtils.setNumberText(mTvMemBrand, data.CountMem);
		ViewUtils.setNumberText(mTvCntBrandAt, data.CountBrandAt);
		ViewUtils.setNumberText(mTvCntEvent, data.CountFavoriteEvent);
		ViewUtils.setNumberText(mTvCntCheckIns, data.CountCheckIn);
		ViewUtils.setNumberText(mTvCountFan, data.getCountConsumerFan());
		ViewUtils.setNumberText(mTvCountAt, data.CountAt);
		ViewUtils.setNumberText(mTvCntComment, data.CountCommentSent);
		ViewUtils.setNumberText(mTvCountMyCoupon, data.CountCouponHeld);
		ViewUtils.setNumberText(mTvCntPhysicalCard, data.CountCard);
		ViewUtils.setNumberText(mTvCntMessage, data.CountMsgReceive);
		ViewUtils.setNumberText(mTvCntTrade, data.CountTradeTimes);
		ViewUtils.setNumberText(mTvCountBlackList, data.CountBlacklist);
		// Must follow the unconditional calls: in self mode the comment and message counters are
		// overwritten with CountComment and CountMsg in place of the sent and received counts.
		if (selfMode) {
			ViewUtils.setNumberText(mTvCntComment, data.CountComment);
			ViewUtils.setNumberText(mTvCntMessage, data.CountMsg);
		}
	}

	/**
	 * Sets eight of the twelve counters. The event, fan, coupon and card counters are not touched
	 * and keep whatever text they had.
	 */
	public void fillExtraData(OExtraBrand data, boolean selfMode) {
		ViewUtils.setNumberText(mTvMemBrand, data.CountMem);
		ViewUtils.setNumberText(mTvCntBrandAt, data.CountBrandAt);
		ViewUtils.setNumberText(mTvCntCheckIns, data.CountCheckIn);
		ViewUtils.setNumberText(mTvCountAt, data.CountAt);
		ViewUtils.setNumberText(mTvCntComment, data.CountCommentSent);
		ViewUtils.setNumberText(mTvCntMessage, data.CountMsgReceive);
		ViewUtils.setNumberText(mTvCntTrade, data.CountTradeTimes);
		ViewUtils.setNumberText(mTvCountBlackList, data.CountBlacklist);
		if (selfMode) {
			ViewUtils.setNumberText(mTvCntComment, data.CountComment);
			ViewUtils.setNumberText(mTvCntMessage, data.CountMsg);
		}
	}

	public void setViewVisibilityForBrand() {
		// Order matters: the self layout makes the public block visible, and the two calls below
		// then apply false to the info and public blocks after it.
		setViewVisibilityForMySelf();
		ViewUtils.setVisibleOrGone(mVgInfo, false);
		ViewUtils.setVisibleOrGone(mVgPublic, false);
	}

	public void setViewVisibilityForOther() {

		mSelfMode = false;

		/* ----------------- 修改股东卡个数list的位置 ------------------- */
		View view = getView();
		// With mSelfMode just set to false, the cards view is added with false and the detail view
		// with true.
		TilePanelUtils.instance().//
				addView(mVgCards, mSelfMode).//
				addView(mVgDetail, !mSelfMode).//
				addView(mVgAddress, false).//
				flush();

		mVgAccount.setVisibility(View.GONE);

		/* ------ 修改个人资料的详情与地址的位置 ------- */
		View introView = view.findViewById(com.melvavex.share.R.id.rlDetail);
		View addressView = view.findViewById(R.id.llAddress);
		// introView comes from the same rlDetail id as mVgDetail, and addressView from the same
		// llAddress id as mVgAddress. This second pass therefore acts on views already passed
		// above, here with true and false.
		TilePanelUtils.instance().addView(introView, true).addView(addressView, false).flush();

		mVgPublic.setVisibility(View.VISIBLE);
		// In this mode the public block shows and the private block is hidden.
		mVgPrivate.setVisibility(View.GONE);
	}

	private void setViewVisibilityForMySelf() {
		mSelfMode = true;
		View view = getView();
		mVgAccount.setVisibility(View.GONE);
		// Unlike the other mode, the cards view gets true, and both detail and address get false
		// in both passes.
		TilePanelUtils.instance().//
				addView(mVgCards, true).//
				addView(mVgDetail, false).//
				addView(mVgAddress, false).//
				flush();
		// ---------- 修改个人资料的详情与地址的位置 ----------------------
		View introView = view.findViewById(com.melvavex.share.R.id.rlDetail);
		View addressView = view.findViewById(R.id.llAddress);
		TilePanelUtils.instance().//
				addView(introView, false).//
				addView(addressView, false).//
				flush();

		// ---------- 私人信息编辑list -------------------------------------
		mVgPublic.setVisibility(View.VISIBLE);
		mVgPrivate.setVisibility(View.VISIBLE);
		// Lays out the rows of the private block by id, each with its own flag; the card and
		// blacklist rows get false, the others true.
		TilePanelUtils.instance(mVgPrivate).//
				addView(com.melvavex.share.R.id.rlCoupon, true).//
				addView(com.melvavex.share.R.id.rlCard, false).//
				addView(R.id.rlEvent, true).//
				addView(com.melvavex.share.R.id.rlTrade, true).//
				addView(R.id.rlMessage, true).//
				addView(R.id.rlBlacklist, false).//
				flush();
	}
}
