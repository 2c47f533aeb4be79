/*
 * Binds one trade record to the trade_body layout and shows it either read-only or as an editable
 * form. fetchViews caches the widgets and hides the passport, detail, gift-coupon and other
 * sections. setEditMode then swaps each display TextView for its EditText twin, and setTradeType
 * shows the payment and benefit groups according to the trade type's flags. In edit mode,
 * setMakeTradeContext must run before the editUpdateSet* methods, because those read the stored
 * ScoreRule and scan result to recompute score, deposit and money hints as amounts change. Coupon
 * and line lists are synced into reusable child views, and row clicks go to empty protected hooks.
 */
package com.melvavex.hiicard.client.view.body;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.melvavex.R;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.client.view.listitem.TradeCouponClsItemHolder;
import com.melvavex.hiicard.client.view.listitem.TradeCouponItemHolder;
import com.melvavex.hiicard.client.view.listitem.TradeLineItemHolder;
import com.melvavex.hiicard.logic.business.ScoreRule;
import com.melvavex.hiicard.logic.code.TradeType;
import com.melvavex.hiicard.logic.data.object.OBScanConsumer;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.data.object.OExtraBConsumer;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.data.object.OTradeLine;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.utils.TimeFormat;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 * 消费内容
 */
public class TradeBodyHolder extends AViewHolder
{
	/**
	 * Last mode passed to setEditMode; it starts false, which matches the read-only setup done by
	 * fetchViews.
	 */
	private boolean							mEditMode			= false;

	/**
	 * Converts money to score and score to money; set by setMakeTradeContext and dereferenced by
	 * editUpdateSetPayCash, editUpdateSetPayScore, editUpdateSetExtraScore and
	 * editUpdateSetNewDeposit, so it must be set before they run.
	 */
	private ScoreRule						mScoreRule;
	/**
	 * Scanned consumer whose Membership supplies the deposit and score balances;
	 * editUpdateSetPayDeposit, editUpdateSetPayScore and editUpdateSetNewDeposit read its
	 * Membership field, so it must be non-null before they run.
	 */
	private OBScanConsumer					mScanReslut;

	/**
	 * Ids of section containers, passed together with getView() to ViewUtils visibility calls;
	 * they are public so callers can toggle the same sections.
	 */
	public static final int					VIEWGROUP_STAMP						= R.id.llStamp;
	public static final int					VIEWGROUP_SN						= R.id.llSN;
	public static final int					VIEWGROUP_PASSPORT					= R.id.llPassport;

	public static final int					VIEWGROUP_CONSUMER			= R.id.llConsumer;
	public static final int					VIEWGROUP_SHOP				= R.id.llShop;

	/**
	 * VIEWGROUP_PAY is shown by setTradeType when any of the four payment rows below it is enabled
	 * by a flag.
	 */
	public static final int					VIEWGROUP_PAY				= R.id.llPay;
	public static final int					VIEWGROUP_PAY_CASH			= R.id.llCashPay;
	public static final int					VIEWGROUP_PAY_DEPOSIT		= R.id.llDepositPay;
	public static final int					VIEWGROUP_PAY_SCORE			= R.id.llScorePay;
	public static final int					VIEWGROUP_PAY_COUPON		= R.id.llUseCoupon;

	public static final int					VIEWGROUP_PARTICIPATE_EVENT				= R.id.llPartEvent;

	public static final int					VIEWGROUP_AUTH_CONSUMER		= R.id.llConsumAuth;

	/**
	 * VIEWGROUP_BENIFIT is shown by setTradeType when any of the extra-score, new-deposit or
	 * gift-coupon flags is present.
	 */
	public static final int					VIEWGROUP_BENIFIT			= R.id.llBenifit;
	public static final int					VIEWGROUP_NEW_SCORE			= R.id.llNewScore;
	public static final int					VIEWGROUP_EXTRA_SCORE		= R.id.llExtraScore;
	public static final int					VIEWGROUP_NEW_DEPOSIT		= R.id.llNewDeposit;
	public static final int					VIEWGROUP_GIFT_COUPON_GROUP	= R.id.llGiftCouponGroup;
	public static final int					VIEWGROUP_GIFT_COUPON		= R.id.llGiftCoupon;

	public static final int					VIEWGROUP_AUTH_ADMIN		= R.id.llAdminAuth;
	public static final int					VIEWGROUP_DETAIL			= R.id.llDetail;
	/**
	 * Slot that fillTradeLines fills with one child per trade line; fetchViews caches it as
	 * mLLDetailSlot.
	 */
	public static final int					VIEWGROUP_DETAIL_SLOT		= R.id.llDetailSlot;
	public static final int					VIEWGROUP_OTHER				= R.id.llOther;
	public static final int					VIEWGROUP_NOTE				= R.id.llNote;

	private TextView						mTvSn;
	private TextView						mTvTime;
	public TextView							mTvShopName;
	public TextView							mTvConsumerName;
	public TextView							mTvCashPay;
	public EditText							mEtCashPay;
	/**
	 * Rule label and money-to-score text next to the cash input, refreshed by
	 * editUpdateSetPayCash.
	 */
	private TextView						mTvCashPay2ScoreRule, mTvCashPay2Score;
	public TextView							mTvDepositPay;
	public EditText							mEtDepositPay;
	public TextView							mTvCntCapableDeposit;
	/**
	 * Balance left after the typed deposit payment, or the not-enough message, as written by
	 * editUpdateSetPayDeposit.
	 */
	private TextView						mTvDepositPayRemain;
	public TextView							mTvUseScore;
	public EditText							mEtUseScore;
	public TextView							mTvCntCapableScore;
	/**
	 * Money value of the score used; it is filled in both read and edit mode, and setEditMode
	 * keeps it visible in both.
	 */
	private TextView						mTvScoreAsPay;
	public TextView							mTvUseCoupon;
	// 展示可使用的优惠券的数量
	public TextView							mTvCntCapableCoupon;
	public TextView							mTvPartEvent;
	public TextView							mTvCntCapablePartEvent;

	/**
	 * Holds one TradeCouponItemHolder view per used coupon; its children are managed only by
	 * fillCoupons.
	 */
	private LinearLayout					mLLUseCouponSlot;

	public ImageButton						mIbScanConsAuth;
	public ImageView						mIvGotConsAuth;
	public EditText							mEtConsumAuth;

	public TextView							mTvNewScore;
	public EditText							mEtNewScore;
	public TextView							mTvExtraScoreHint;
	public TextView							mTvNewDepositTip;
	public TextView							mTvExtraScore;
	public EditText							mEtExtraScore;
	public TextView							mTvNewDeposit;
	public EditText							mEtNewDeposit;
	public TextView							mTvNewDepositHint;
	public TextView							mTvGiftCoupon;
	/**
	 * Gift-coupon slot, synced by fillCouponClasses.
	 */
	public LinearLayout						mLLGiftCouponSlot;

	public ImageView						mIvGotAdminAuth;
	public EditText							mEtAdminAuth;

	public LinearLayout						mLLDetailSlot;
	public TextView							mTvNote;
	public EditText							mEtNote;
	public ImageButton						mIbListenNote;

	public TradeBodyHolder(LayoutInflater inflater, ViewGroup root)
	{
		super(inflater, root);
	}

	public TradeBodyHolder(View viewHolder, int subViewId)
	{
		super(viewHolder, subViewId);
	}

	public void setMakeTradeContext(ScoreRule scoreRule, OBScanConsumer scanResult)
	{
		this.mScoreRule = scoreRule;
		this.mScanReslut = scanResult;

		// When no membership comes back, a fresh OMember is used so that the balance reads below
		// do not dereference null.
		OMember mem = D.getTyped(this.mScanReslut.Membership, OMember.class);
		if (mem == null)
		{
			mem = new OMember();
		}

		BigDecimal deposit = PrimeTypeUtils.toDecimal(mem.DepositRemain, BigDecimal.ZERO);
		// This step only hides rows and never shows them, so a later setTradeType call can make a
		// hidden row visible again; the call order decides the result. For example, DepositRemain
		// of 0 hides the deposit row.
		if (deposit.signum() <= 0)
		{
			ViewUtils.setVisibleOrGone(this.getView(), VIEWGROUP_PAY_DEPOSIT, false);
		}

		BigDecimal useableScore = PrimeTypeUtils.toDecimal(mem.ScoreRemain, BigDecimal.ZERO);
		if (useableScore.signum() <= 0)
		{
			ViewUtils.setVisibleOrGone(this.getView(), VIEWGROUP_PAY_SCORE, false);
		}
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root)
	{
		// With a non-null root, LayoutInflater attaches the layout to root and returns root itself
		// rather than the inflated layout.
		return inflater.inflate(R.layout.trade_body, root);
	}

	@Override
	protected void fetchViews(View view)
	{
		// Each widget is cached by id here; this must happen before any fill or editUpdate method
		// touches these fields.
		mTvSn = (TextView) view.findViewById(R.id.tvSN);
		mTvTime = (TextView) view.findViewById(R.id.tvDateTime);
		mTvShopName = (TextView) view.findViewById(R.id.tvShop);
		mTvConsumerName = (TextView) view.findViewById(R.id.tvConsumer);

		mTvCashPay = (TextView) view.findViewById(R.id.tvCashPay);
		mEtCashPay = (EditText) view.findViewById(R.id.etCashPay);
		mTvCashPay2ScoreRule = (TextView) view.findViewById(R.id.tvScoreMethod);
		mTvCashPay2Score = (TextView) view.findViewById(R.id.tvUseCashAddScore);
		mTvDepositPay = (TextView) view.findViewById(R.id.tvDepositPay);
		mEtDepositPay = (EditText) view.findViewById(R.id.etDepositPay);
		mTvCntCapableDeposit = (TextView) view.findViewById(R.id.tvCntCapableDeposit);
		mTvDepositPayRemain = (TextView) view.findViewById(R.id.tvDepositRemain);
		mTvUseScore = (TextView) view.findViewById(R.id.tvUseScore);
		mEtUseScore = (EditText) view.findViewById(R.id.etUseScore);
		mTvCntCapableScore = (TextView) view.findViewById(R.id.tvCntCapableScore);
		mTvScoreAsPay = (TextView) view.findViewById(R.id.tvScoreAsPay);

		mTvUseCoupon = (TextView) view.findViewById(R.id.tvUseCoupon);
		mTvCntCapableCoupon = (TextView) view.findViewById(R.id.tvCntCapableCoupon);
		mLLUseCouponSlot = (LinearLayout) view.findViewById(R.id.llUseCouponListSlot);
		// The slot is emptied so that children declared in the layout are not treated as reusable
		// coupon rows; fillCoupons casts every child's tag to TradeCouponItemHolder.
		mLLUseCouponSlot.removeAllViews();

		mTvPartEvent = (TextView) view.findViewById(R.id.tvPartiEvent);
		mTvCntCapablePartEvent = (TextView) view.findViewById(R.id.tvCntCapableEvent);

		mIvGotConsAuth = (ImageView)view.findViewById(R.id.ivConsumerAuth);
		mEtConsumAuth = (EditText)view.findViewById(R.id.etConsumAuth);
		mIbScanConsAuth = (ImageButton)view.findViewById(R.id.ibScan);

		// The icon showing that consumer auth was received starts hidden.
		ViewUtils.setVisibleOrGone(mIvGotConsAuth, false);

		mTvNewScore = (TextView) view.findViewById(R.id.tvNewScore);
		mEtNewScore = (EditText) view.findViewById(R.id.etNewScore);
		mTvExtraScore = (TextView) view.findViewById(R.id.tvExtraScore);
		mEtExtraScore = (EditText) view.findViewById(R.id.etExtraScore);
		mTvExtraScoreHint = (TextView) view.findViewById(R.id.tvExtraScoreHint);
		mTvNewDeposit = (TextView) view.findViewById(R.id.tvNewDeposit);
		mEtNewDeposit = (EditText) view.findViewById(R.id.etNewDeposit);
		mTvNewDepositHint = (TextView) view.findViewById(R.id.tvNewDepositHint);
		mTvNewDepositTip = (TextView) view.findViewById(R.id.tvNewDepositTip);
		mTvGiftCoupon = (TextView) view.findViewById(R.id.tvGiftCoupon);
		mLLGiftCouponSlot = (LinearLayout) view.findViewById(R.id.llGiftCouponListSlot);
		// Emptied for the same reason as the coupon slot, so that fillCouponClasses only sees rows
		// it created.
		mLLGiftCouponSlot.removeAllViews();

		mIvGotAdminAuth = (ImageView)view.findViewById(R.id.ivAdminAuth);
		mEtAdminAuth = (EditText)view.findViewById(R.id.etAdminAuth);

		ViewUtils.setVisibleOrGone(mIvGotAdminAuth, false);

		mLLDetailSlot = (LinearLayout) view.findViewById(VIEWGROUP_DETAIL_SLOT);

		mTvNote = (TextView)view.findViewById(R.id.tvNote);
		mEtNote = (EditText) view.findViewById(R.id.etNote);
		mIbListenNote = (ImageButton) view.findViewById(R.id.ibListenNote);

		showPassportView(false);

		// The detail, gift-coupon and other sections start hidden; fillTradeLines shows the detail
		// section again when it has lines.
		ViewUtils.setVisibleOrGone(view, VIEWGROUP_DETAIL, false);
		ViewUtils.setVisibleOrGone(view, VIEWGROUP_GIFT_COUPON_GROUP, false);
		ViewUtils.setVisibleOrGone(view, VIEWGROUP_OTHER, false);
	}

	public void showPassportView(boolean show)
	{
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_PASSPORT, show);
	}

	public void fillReadData(OTrade data)
	{
		// Shows a saved trade read-only. Each payment and gain row is visible when its amount is
		// non-zero, which includes negative amounts, and both the TextView and the EditText of a
		// pair get the same value.
		Date time = data.CreateTime;
		ViewUtils.setTimeText(mTvTime, time, TimeFormat.FORMAT_yyMMddHHmm);

		ViewUtils.setText(mTvSn, data.getId());

		// Null amounts become zero, so their rows are hidden below.
		BigDecimal cashPay = PrimeTypeUtils.toDecimal(data.PayCash, BigDecimal.ZERO);
		BigDecimal depositPay = PrimeTypeUtils.toDecimal(data.PayDeposit, BigDecimal.ZERO);
		BigDecimal scorePay = PrimeTypeUtils.toDecimal(data.PayScore, BigDecimal.ZERO);
		BigDecimal useScoreAsPay = PrimeTypeUtils.toDecimal(data.PayScoreAsMoney, BigDecimal.ZERO);

		BigDecimal newScore = PrimeTypeUtils.toDecimal(data.NewScore, BigDecimal.ZERO);
		BigDecimal newDeposit = PrimeTypeUtils.toDecimal(data.NewDeposit, BigDecimal.ZERO);

		boolean show = cashPay.signum() != 0;
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_PAY_CASH, show);

		ViewUtils.setNumberText(mTvCashPay, R.string.decimal_XX, cashPay);
		ViewUtils.setNumberText(mEtCashPay, R.string.decimal_XX, cashPay, true);

		show = depositPay.signum() != 0;
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_PAY_DEPOSIT, show);

		ViewUtils.setNumberText(mTvDepositPay, R.string.decimal_XX, depositPay);
		ViewUtils.setNumberText(mEtDepositPay, R.string.decimal_XX, depositPay, true);

		show = scorePay.signum() != 0;
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_PAY_SCORE, show);

		ViewUtils.setNumberText(mTvUseScore, R.string.decimal_XX, scorePay);
		ViewUtils.setNumberText(mEtUseScore, R.string.decimal_XX, scorePay, true);

		// In read mode this shows the stored money value of the score used, not a value computed
		// by the rule.
		ViewUtils.setNumberText(mTvScoreAsPay, R.string.use_score_as_money_YY, useScoreAsPay);

		show = newScore.signum() != 0;
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NEW_SCORE, show);

		ViewUtils.setNumberText(mTvNewScore, R.string.decimal_XX, newScore);
		ViewUtils.setNumberText(mEtNewScore, R.string.decimal_XX, newScore, true);

		show = newDeposit.signum() != 0;
		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_NEW_DEPOSIT, show);

		// For new deposit only the TextView is filled; its EditText is left as it was.
		ViewUtils.setNumberText(mTvNewDeposit, R.string.decimal_XX, newDeposit);

		ViewUtils.setText(mTvNote, data.BNote);

		// Coupons and lines are read back as typed ArrayLists through Gson TypeTokens; fillCoupons
		// and fillTradeLines treat a null list as empty, and no rows get delete buttons.
		List<OCoupon> coupons = D.getTyped(data.UseCoupon, new TypeToken<ArrayList<OCoupon>>() {}.getType());

		String sumry = this.getContext().getString(R.string.didnt_use_coupon);
		this.fillCoupons(coupons, false, sumry);

		List<OTradeLine> tlines = D.getTyped(data.Lines, new TypeToken<ArrayList<OTradeLine>>() {}.getType());

		this.fillTradeLines(tlines, false);
	}

	public void fillEditData(OTrade data)
	{
		// Seeds the edit hints from an existing trade's pay and new-deposit amounts.
		// setMakeTradeContext must come first, because each of these calls reads the stored rule
		// or scan result.
		editUpdateSetPayCash(data.PayCash);
		editUpdateSetPayDeposit(data.PayDeposit);
		editUpdateSetPayScore(data.PayScore);

		editUpdateSetNewDeposit(data.NewDeposit);
	}

	public void fillTradeBundle(TradeBundle tb)
	{
		// Refreshes the editable coupon and line rows, with delete buttons, from the bundle, then
		// updates the extra-score hint; when there are no coupons the summary asks the user to
		// tap.
		List<OCoupon> cplist = tb.getUseCouponList();

		String sumry = this.getContext().getString(R.string.click_to_use_coupon);

		this.fillCoupons(cplist, true, sumry);

		ArrayList<OTradeLine> lines = tb.getTradeLines();

		this.fillTradeLines(lines, true);

		this.editUpdateSetExtraScore(tb.getExtraNewScore());
	}

	public void editUpdateSetPayCash(BigDecimal payCash)
	{
		//每1元钱可以产生的积分
		BigDecimal newScorePerMoney = this.mScoreRule.calcMoneyMakeScore(this.mScanReslut, BigDecimal.ONE);
		//使用现金
		BigDecimal newScore =  this.mScoreRule.calcMoneyMakeScore(this.mScanReslut, payCash);

		// A null result from the rule counts as zero, which selects the rate text.
		newScore = PrimeTypeUtils.toDecimal(newScore, BigDecimal.ZERO);

		// The rule label is hidden on every call, which overrides the visibility setEditMode gave
		// it.
		mTvCashPay2ScoreRule.setVisibility(View.GONE);

		if (newScore.signum() == 0)
			ViewUtils.setNumberText(mTvCashPay2Score, R.string.new_XX_score_per_money, newScorePerMoney);
		else
			ViewUtils.setNumberText(mTvCashPay2Score, R.string.use_cash_add_score_YY, newScore);
	}

	public void editUpdateSetPayDeposit(BigDecimal payDeosit)
	{
		// Shows the member's deposit balance after paying payDeosit. For example, balance 100 and
		// payment 30 show 70; payment 120 gives -20 and the text becomes the not-enough message;
		// payment 0 or null shows the full 100. The zero check runs last, so its text replaces the
		// earlier ones.
		OMember mem = D.getTyped(this.mScanReslut.Membership, OMember.class);
		if (mem == null)
		{
			mem = new OMember();
		}

		BigDecimal decimal = PrimeTypeUtils.toDecimal(payDeosit, BigDecimal.ZERO);

		BigDecimal useableDeposit = PrimeTypeUtils.toDecimal(mem.DepositRemain, BigDecimal.ZERO);

		BigDecimal depositRemain = useableDeposit.subtract(decimal);

		ViewUtils.setNumberText(mTvCntCapableDeposit, R.string.deposit_remain_XX, useableDeposit);
		// The label is filled and then hidden, which overrides the visibility setEditMode gave it.
		ViewUtils.setVisibleOrGone(mTvCntCapableDeposit, false);

		ViewUtils.setNumberText(mTvDepositPayRemain, R.string.deposit_remain_XX, depositRemain);

		if (depositRemain.signum() < 0)
			ViewUtils.setTextRes(mTvDepositPayRemain, R.string.usable_deposit_not_enough);

		if (decimal.signum() == 0)
			ViewUtils.setNumberText(mTvDepositPayRemain, R.string.deposit_remain_XX, useableDeposit);
	}

	public void editUpdateSetPayScore(BigDecimal payScore)
	{
		// Converts the typed score to money through the rule and shows one of three texts: that
		// amount, the not-enough message, or, for zero, the usable score together with an input
		// hint giving the money value of one score. For example, balance 500 and payScore 600
		// leave -100, so the not-enough text replaces the money amount.
		OMember mem = D.getTyped(this.mScanReslut.Membership, OMember.class);
		if (mem == null)
		{
			mem = new OMember();
		}

		BigDecimal decimal = PrimeTypeUtils.toDecimal(payScore, BigDecimal.ZERO);

		//一个积分能兑换多少RMB
		BigDecimal perScoreAsMoney = PrimeTypeUtils.toDecimal(
				this.mScoreRule.calcScoreAsMoney(this.mScanReslut, BigDecimal.ONE), BigDecimal.ZERO);

		BigDecimal useableScore = PrimeTypeUtils.toDecimal(mem.ScoreRemain, BigDecimal.ZERO);

		//确定这些积分能兑换多少钱
		BigDecimal useScoreAsMoney = PrimeTypeUtils.toDecimal(
				this.mScoreRule.calcScoreAsMoney(this.mScanReslut, decimal), BigDecimal.ZERO);

		//确定兑换之后的积分值
		BigDecimal scoreRemain = useableScore.subtract(decimal);

		// Usable score is written, then the label is hidden, which overrides setEditMode.
		ViewUtils.setNumberText(mTvCntCapableScore, R.string.score_useable_XX, useableScore);
		ViewUtils.setVisibleOrGone(mTvCntCapableScore, false);

		ViewUtils.setNumberText(mTvScoreAsPay, R.string.use_score_as_money_YY, useScoreAsMoney);

		if (scoreRemain.signum() < 0)
			ViewUtils.setTextRes(mTvScoreAsPay, R.string.usable_score_not_enough);

		if (decimal.signum() == 0)
		{
			// Zero input shows the raw ScoreRemain field rather than the converted decimal, and
			// puts the per-score money rate in the EditText hint.
			ViewUtils.setNumberText(mTvScoreAsPay, R.string.score_useable_XX, mem.ScoreRemain);
			ViewUtils.setNumberHint(mEtUseScore, R.string.per_score_as_XX_money, perScoreAsMoney);
		}
	}

	public void editUpdateSetExtraScore(BigDecimal extraScore)
	{
		// Converts the extra score to money through the rule and writes it into the hint only when
		// the result is non-zero. The hint is hidden first, and this method does not show it
		// again.
		BigDecimal decimal = PrimeTypeUtils.toDecimal(extraScore, BigDecimal.ZERO);

		BigDecimal asMoney = this.mScoreRule.calcScoreAsMoney(this.mScanReslut,decimal);
		asMoney = PrimeTypeUtils.toDecimal(asMoney, BigDecimal.ZERO);

		boolean show = asMoney.signum() != 0 ? true : false;

		ViewUtils.setVisibleOrGone(mTvExtraScoreHint,false);
		if (show)
			ViewUtils.setNumberText(mTvExtraScoreHint, R.string.use_score_as_money_YY, asMoney);
	}

	public void editUpdateSetNewDeposit(BigDecimal newDeposit)
	{
		// Previews the deposit balance after adding newDeposit: a balance of 50 plus 20 shows 70,
		// and null input counts as zero, so the current balance is shown.
		BigDecimal decimal = PrimeTypeUtils.toDecimal(newDeposit, BigDecimal.ZERO);

		BigDecimal asMoney = this.mScoreRule.calcScoreAsMoney(this.mScanReslut,decimal);
		asMoney = PrimeTypeUtils.toDecimal(asMoney, BigDecimal.ZERO);

		OMember mem = D.getTyped(this.mScanReslut.Membership, OMember.class);
		if (mem == null)
		{
			mem = new OMember();
		}
		BigDecimal depRemain = PrimeTypeUtils.toDecimal(mem.DepositRemain, BigDecimal.ZERO);
		BigDecimal willDeposit = depRemain.add(decimal);

		ViewUtils.setNumberText(mTvNewDepositHint, R.string.deposit_remain_XX, willDeposit);
	}

	public void editUpdateSetExtraNeedsAdminAuth(BigDecimal extraScore, BigDecimal newDeposit)
	{
		// Shows the admin-auth group when either amount is non-zero. For example, extra 0 and
		// deposit 10 show it, while both null or zero hide it.
		BigDecimal decimal = PrimeTypeUtils.toDecimal(extraScore, BigDecimal.ZERO);
		BigDecimal decimal2 = PrimeTypeUtils.toDecimal(newDeposit, BigDecimal.ZERO);

		boolean show = decimal.signum() != 0 || decimal2.signum() != 0;

		ViewUtils.setVisibleOrGone(getView(), VIEWGROUP_AUTH_ADMIN, show);
	}

	/**
	 * 填写额外信息。
	 */
	public void fillExtraData(OExtraBConsumer data)
	{
		// The usable score and bracketed event and coupon counts are filled first. The coupon
		// label is then overwritten by useable_coupon_XX with the count as an int, where null
		// gives 0.
		ViewUtils.setNumberText(mTvCntCapableScore, R.string.score_useable_XX, data.ScoreRemain);

		ViewUtils.setBrackedText(mTvCntCapablePartEvent, data.CountCapEvent);
		ViewUtils.setBrackedText(mTvCntCapableCoupon, data.CountCouponHeld);

		String str = this.getContext().getString(R.string.useable_coupon_XX,
			PrimeTypeUtils.toInt(data.CountCouponHeld, 0));

		ViewUtils.setText(mTvCntCapableCoupon, str);
	}

	/**
	 * 填写额外信息。
	 */
	public void fillExtraData(OBScanConsumer data)
	{
		// Same coupon and score update taken from the scan result's membership; when there is no
		// membership, nothing changes.
		OMember mem = D.getTyped(data.Membership, OMember.class);

		if (mem != null)
		{
			ViewUtils.setNumberText(mTvCntCapableScore, R.string.score_useable_XX, mem.ScoreRemain);

			ViewUtils.setBrackedText(mTvCntCapableCoupon, mem.CouponRemainCount);

			String str = this.getContext().getString(R.string.useable_coupon_XX,
				PrimeTypeUtils.toInt(mem.CouponRemainCount, 0));

			ViewUtils.setText(mTvCntCapableCoupon, str);
		}
	}

	public void setEditMode(boolean edit)
	{
		// Swaps each read-only TextView for its EditText twin and toggles the edit-only hints, the
		// auth groups and the note button. Rows needed in both modes, such as score-as-pay and the
		// used-coupon row and slot, are forced visible either way.
		View rootView = this.getView();

		mEditMode = edit;

		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_STAMP, !edit);
		// Invisible rather than gone keeps the space of the serial-number row in edit mode.
		ViewUtils.setVisibleOrInvisible(rootView, VIEWGROUP_SN, !edit);

		ViewUtils.setVisibleOrGone(mTvCntCapablePartEvent, edit);

		ViewUtils.setVisibleOrGone(mTvCashPay, !edit);
		ViewUtils.setVisibleOrGone(mEtCashPay, edit);
		ViewUtils.setVisibleOrGone(mTvCashPay2ScoreRule, edit);
		ViewUtils.setVisibleOrGone(mTvCashPay2Score, edit);

		ViewUtils.setVisibleOrGone(mTvDepositPay, !edit);
		ViewUtils.setVisibleOrGone(mEtDepositPay, edit);
		ViewUtils.setVisibleOrGone(mTvCntCapableDeposit, edit);
		ViewUtils.setVisibleOrGone(mTvDepositPayRemain, edit);

		ViewUtils.setVisibleOrGone(mTvUseScore, !edit);
		ViewUtils.setVisibleOrGone(mEtUseScore, edit);
		ViewUtils.setVisibleOrGone(mTvCntCapableScore, edit);
		ViewUtils.setVisibleOrGone(mTvScoreAsPay, true);

		ViewUtils.setVisibleOrGone(mTvUseCoupon, true);
		ViewUtils.setVisibleOrGone(mTvCntCapableCoupon, edit);
		ViewUtils.setVisibleOrGone(mLLUseCouponSlot, true);

		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_AUTH_CONSUMER, edit);

		// The new-score group appears only in read mode, while the extra-score and new-deposit
		// groups follow edit mode.
		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_NEW_SCORE, !edit);
		ViewUtils.setVisibleOrGone(mTvNewScore, !edit);
		ViewUtils.setVisibleOrGone(mEtNewScore, edit);

		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_EXTRA_SCORE, edit);

		ViewUtils.setVisibleOrGone(mTvExtraScore, !edit);
		ViewUtils.setVisibleOrGone(mEtExtraScore, edit);
		ViewUtils.setVisibleOrGone(mTvExtraScoreHint, edit);

		ViewUtils.setVisibleOrGone(mTvNewDepositTip, edit);

		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_NEW_DEPOSIT, edit);
		ViewUtils.setVisibleOrGone(mTvNewDeposit, !edit);
		ViewUtils.setVisibleOrGone(mEtNewDeposit, edit);
		ViewUtils.setVisibleOrGone(mTvNewDepositHint, edit);

		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_AUTH_ADMIN, edit);

		ViewUtils.setVisibleOrGone(mEtNote, edit);
		ViewUtils.setVisibleOrGone(mTvNote, !edit);
		ViewUtils.setVisibleOrGone(mIbListenNote, edit);
	}

	/**
	 * 处理交易类型。
	 */
	public void setTradeType(TradeType tradeType)
	{
		View rootView = this.getView();

		// Flag-to-group mapping: 1 cash, 2 deposit, 8 score, 4 coupon. The 15 given to containsAny
		// for the pay group is 1 + 2 + 4 + 8, so that group shows when any of these four flags is
		// present.
		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_PAY_CASH, tradeType.containsType(1));
		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_PAY_DEPOSIT, tradeType.containsType(2));
		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_PAY_SCORE, tradeType.containsType(8));
		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_PAY_COUPON, tradeType.containsType(4));

		// 任一支付方式
		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_PAY, tradeType.containsAny(15));

		// Flag-to-group mapping: 64 extra score, 16 new deposit, 32 gift coupon. The 112 used for
		// the benefit group is 16 + 32 + 64, the three flags tested here.
		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_EXTRA_SCORE, tradeType.containsType(64));
		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_NEW_DEPOSIT, tradeType.containsType(16));
		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_GIFT_COUPON, tradeType.containsType(32));

		// 任一优惠方式
		ViewUtils.setVisibleOrGone(rootView, VIEWGROUP_BENIFIT, tradeType.containsAny(112));
	}

	private void fillTradeLines(List<OTradeLine> tradeLine, boolean showDelete)
	{
		// Syncs the detail slot's children with the line list in three steps: trim extra views
		// from the end, inflate the missing ones, then bind each child in order, reusing the
		// existing views. For example, 4 children and 2 lines remove the children at index 3 and
		// then 2, and rebind 0 and 1.
		LinearLayout slot = mLLDetailSlot;
		final int dataCount = tradeLine != null ? tradeLine.size() : 0;
		int viewCount = slot.getChildCount();

		// The detail section is hidden for a null or empty list.
		ViewUtils.setVisibleOrGone(this.getView(), VIEWGROUP_DETAIL, dataCount != 0);

		while (true)
		{
			if (viewCount > dataCount)
			{
				slot.removeViewAt(viewCount - 1);
				viewCount = slot.getChildCount();
			}
			else
				break;
		}

		while (true)
		{
			if (viewCount < dataCount)
			{
				LayoutInflater inf = LayoutInflater.from(this.getContext());
				final TradeLineItemHolder holder = new TradeLineItemHolder(inf, null);
				View view = holder.getView();
				ViewUtils.addView(slot, view, true, false);
				// showDelete applies only to newly created rows; reused rows keep the delete
				// visibility they were created with.
				ViewUtils.setVisibleOrGone(holder.mBtDelete, showDelete);
				// The holder is kept in the view tag so that the binding loop can get it back by
				// position.
				view.setTag(holder);

				viewCount = slot.getChildCount();

				// Both listeners capture the holder and read mIndex at click time, so after reuse
				// they report the row's current position.
				view.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						TradeBodyHolder.this.onItemClickOnLine(holder.mIndex);
					}
				});

				holder.mBtDelete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						TradeBodyHolder.this.onDeleteClickOnLine(holder.mIndex);
					}
				});
			}
			else
				break;

		}

		// Binding assumes that child i was created by this method, because its tag is cast to
		// TradeLineItemHolder.
		for (int i = 0; i < dataCount; i++)
		{
			OTradeLine coupon = tradeLine.get(i);
			View view = slot.getChildAt(i);
			TradeLineItemHolder holder = (TradeLineItemHolder) view.getTag();
			holder.fillData(coupon);
			holder.mIndex = i;
		}
	}

	private void fillCoupons(List<OCoupon> coupons, boolean showDelete, String emptyStr)
	{
		// Uses the same trim, inflate and bind steps as fillTradeLines, for the used-coupon slot.
		// It then sets the summary: emptyStr for none, otherwise use_coupon_XX formatted with the
		// count, so 3 coupons format 3.
		LinearLayout slot = mLLUseCouponSlot;
		final int dataCount = coupons != null ? coupons.size() : 0;
		int viewCount = slot.getChildCount();

		while (true)
		{
			if (viewCount > dataCount)
			{
				slot.removeViewAt(viewCount - 1);
				viewCount = slot.getChildCount();
			}
			else
				break;
		}

		while (true)
		{
			if (viewCount < dataCount)
			{
				LayoutInflater inf = LayoutInflater.from(this.getContext());
				final TradeCouponItemHolder holder = new TradeCouponItemHolder(inf, null);
				View view = holder.getView();
				ViewUtils.addView(slot, view, true, false);
				ViewUtils.setVisibleOrGone(holder.mBtDelete, showDelete);
				view.setTag(holder);

				viewCount = slot.getChildCount();

				view.setOnClickListener(new View.OnClickListener()
				{

					@Override
					public void onClick(View v)
					{
						TradeBodyHolder.this.onItemClickOnCoupon(holder.mIndex);
					}
				});

				holder.mBtDelete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						TradeBodyHolder.this.onDeleteClickOnCoupon(holder.mIndex);
					}
				});
			}
			else
				break;

		}

		for (int i = 0; i < dataCount; i++)
		{
			OCoupon coupon = coupons.get(i);
			View view = slot.getChildAt(i);
			TradeCouponItemHolder holder = (TradeCouponItemHolder) view.getTag();
			holder.fillData(coupon);
			holder.mIndex = i;
		}

		if (dataCount == 0)
		{
			ViewUtils.setText(mTvUseCoupon, emptyStr);
		}
		else
		{
			String sumry = this.getContext().getString(R.string.use_coupon_XX, dataCount);
			ViewUtils.setText(mTvUseCoupon, sumry);
		}
	}

	/**
	 * Hooks for row clicks that do nothing here; subclasses override them to act on the index
	 * stored on the clicked row.
	 */
	protected void onDeleteClickOnCoupon(int idx)
	{

	}

	protected void onItemClickOnCoupon(int idx)
	{

	}

	protected void onDeleteClickOnLine(int idx)
	{

	}

	protected void onItemClickOnLine(int idx)
	{

	}

	private void fillCouponClasses(List<OCouponCls> couponClses)
	{
		// Syncs the gift-coupon slot like fillTradeLines but without tags or listeners: each child
		// is wrapped in a new TradeCouponClsItemHolder just for binding. The list must not be
		// null, because size() is called on it directly.
		LinearLayout slot = mLLGiftCouponSlot;
		int dataCount = couponClses.size();
		int viewCount = slot.getChildCount();

		while (viewCount > dataCount)
		{
			slot.removeViewAt(viewCount - 1);
			viewCount = slot.getChildCount();
		}

		while (viewCount < dataCount)
		{
			LayoutInflater inf = LayoutInflater.from(this.getContext());
			TradeCouponClsItemHolder couponClsItem = new TradeCouponClsItemHolder(inf, null);
			ViewUtils.addView(slot, couponClsItem.getView(), true, false);

			viewCount = slot.getChildCount();
		}

		for (int i = 0; i < dataCount; i++)
		{
			OCouponCls coupon = couponClses.get(i);
			View view = slot.getChildAt(i);
			TradeCouponClsItemHolder holder = new TradeCouponClsItemHolder(view);
			holder.fillData(coupon);
		}
	}
}
