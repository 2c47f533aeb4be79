/*
 * Holds the working state of one trade: new and extra scores, chosen coupons, trade lines,
 * consumer and admin authorisation strings, and a change flag. getBundle encodes every field under
 * a fixed key, and the Bundle constructor or setValue decodes them back. fillTradeFields copies
 * coupons, authorisations and lines into an OTrade. The two …Missing checks then judge from an
 * OTrade whether authorisation is still required.
 */
package com.melvavex.hiicard.client.view.body;

import android.os.Bundle;

import com.melvavex.hiicard.logic.business.ScoreRule;
import com.melvavex.hiicard.logic.data.object.OBScanConsumer;
import com.melvavex.hiicard.logic.data.object.OBizSetting;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.data.object.OTradeLine;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.parser.ParserMgr;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TradeBundle {
	
	private BigDecimal mNewScore;
	
	private BigDecimal mExtraNewScore;
	
	/**
	 * Both lists start empty, so a bundle built with the no-argument constructor can take coupons
	 * and lines at once.
	 */
	private ArrayList<OCoupon> mUseCoupons = new ArrayList<OCoupon>();
	
	private ArrayList<OTradeLine> mTradeLines = new ArrayList<OTradeLine>();

	private String mConsumerAuth;
	
	private String mAdminAuth;
	
	/**
	 * 交易包裹内容是否发生改变
	 */
	private boolean mChangeMade;
	
	public boolean isChangeMade() {
		return mChangeMade;
	}
	/**
	 * The flag can only be set to true here; it returns to false only when decode reads a bundle
	 * without it.
	 */
	public void setChangeMade() {
		mChangeMade = true;
	}
	private static final String EXTRA_KEY_NEW_SCORE = "new.score";
	private static final String EXTRA_KEY_CHANGE_MADE = "change.made";
	private static final String EXTRA_KEY_EXTRA_NEW_SCORE = "extra.new.score";
	private static final String EXTRA_KEY_USE_COUPONS = "coupons";
	private static final String EXTRA_KEY_TRADE_LINES = "lines";
	private static final String EXTRA_KEY_CONSUMER_AUTH = "auth.consumer";
	private static final String EXTRA_KEY_ADMIN_AUTH = "auth.admin";
	
	public TradeBundle() {
		// nothing to init
	}
	
	public TradeBundle(Bundle bundle) {
		decode(bundle);
	}
	
	public void setValue(Bundle bundle) {
		decode(bundle);
	}
	
	/**
	 * Each field is written under its EXTRA_KEY constant; decode must read the same keys and
	 * types.
	 */
	private Bundle encode() {
		Bundle mBundle = new Bundle();
		mBundle.putSerializable(EXTRA_KEY_NEW_SCORE, mNewScore);
		mBundle.putSerializable(EXTRA_KEY_EXTRA_NEW_SCORE, mExtraNewScore);
		mBundle.putSerializable(EXTRA_KEY_USE_COUPONS, mUseCoupons);
		mBundle.putSerializable(EXTRA_KEY_TRADE_LINES, mTradeLines);
		mBundle.putString(EXTRA_KEY_CONSUMER_AUTH, mConsumerAuth);
		mBundle.putString(EXTRA_KEY_ADMIN_AUTH, mAdminAuth);
		mBundle.putBoolean(EXTRA_KEY_CHANGE_MADE, mChangeMade);
		return mBundle;
	}
	
	/**
	 * Replaces every field, including both lists, with what the bundle holds. The bundle should
	 * come from getBundle, because getSerializable returns null for an absent key and would leave
	 * that list null.
	 */
	private ArrayList<OCoupon> decode(Bundle bundle) {
		mNewScore =
				(BigDecimal) bundle.getSerializable(EXTRA_KEY_NEW_SCORE);
		mExtraNewScore = 
				(BigDecimal) bundle.getSerializable(EXTRA_KEY_EXTRA_NEW_SCORE);						
		mUseCoupons = (ArrayList<OCoupon>) bundle.getSerializable(EXTRA_KEY_USE_COUPONS);
		mTradeLines = (ArrayList<OTradeLine>) bundle.getSerializable(EXTRA_KEY_TRADE_LINES);
		mConsumerAuth = bundle.getString(EXTRA_KEY_CONSUMER_AUTH);
		mAdminAuth = bundle.getString(EXTRA_KEY_ADMIN_AUTH);
		mChangeMade = bundle.getBoolean(EXTRA_KEY_CHANGE_MADE, false);
		return mUseCoupons;
	}

	public BigDecimal getNewScore() {
		return mNewScore;
	}

	public void setNewScore(BigDecimal newScore) {
		this.mNewScore = newScore;
	}

	public BigDecimal getExtraNewScore() {
		return mExtraNewScore;
	}

	public void setExtraNewScore(BigDecimal extraScore) {
		this.mExtraNewScore = extraScore;
	}

	/**
	 * 添加优惠券
	 * @param coupon
	 */
	public void addCoupon(OCoupon coupon) {
		// Coupons are unique by id: with ids 7 and 9 held, adding another coupon with id 7 does
		// nothing. Ids of held coupons must be non-null for the equals call.
		Long id = coupon.getId();
		
		for (OCoupon cp : mUseCoupons) {
			Long cpid = cp.getId();
			if (cpid.equals(id)) {
				return;
			}
		}
		mUseCoupons.add(coupon);
	}
	
	/**
	 * 移除一条优惠券
	 * @param idx
	 */
	public void removeCoupon(int idx) {
		// Removes by list position; an index outside 0..size-1 makes ArrayList throw.
		mUseCoupons.remove(idx);
	}
	
	/**
	 * 移除一条优惠券
	 * @param coupon
	 */
	public void removeCoupon(OCoupon coupon) {
		// Removes only the first coupon whose id equals the given one; no match leaves the list
		// unchanged.
		Long id = coupon.getId();
		int matchIdx = -1;
		
		for (int idx = 0; idx < mUseCoupons.size(); idx++) {
			OCoupon cp = mUseCoupons.get(idx);
			Long cpid = cp.getId();
			
			if (cpid.equals(id)) {
				matchIdx = idx;
				break;
			}
		}
		
		if (matchIdx >= 0) {
			mUseCoupons.remove(matchIdx);
		}
	}
	
	/**
	 * Returns the live list, so changes made through it also change what getBundle and
	 * fillTradeFields see.
	 */
	public List<OCoupon> getUseCouponList() {
		return mUseCoupons;
	}
	
	/**
	 * 添加交易包裹明细
	 * @param coupon
	 */
	public void addTradeLine(OTradeLine coupon) {
		coupon.getId();
		// Unlike addCoupon, lines are not de-duplicated, so the same line can be added twice.
		mTradeLines.add(coupon);
	}
	
	/**
	 * 移除一条明细
	 * @param idx
	 */
	public void removeTradeLine(int idx) {
		mTradeLines.remove(idx);
	}
	
	/**
	 * 移除一条明细
	 * @param coupon
	 */
	public void removeTradeLine(OTradeLine coupon) {
		// Removes only the first line with a matching id, and does nothing if none matches.
		Long id = coupon.getId();
		int matchIdx = -1;
		
		for (int idx = 0; idx < mTradeLines.size(); idx++) {
			OTradeLine cp = mTradeLines.get(idx);
			Long cpid = cp.getId();
			
			if (cpid.equals(id)) {
				matchIdx = idx;
				break;
			}
		}
		
		if (matchIdx >= 0) {
			mTradeLines.remove(matchIdx);
		}
	}
	
	/**
	 * 获取所有交易明细
	 * @return
	 */
	public ArrayList<OTradeLine> getTradeLines() {
		return mTradeLines;
	}

	public boolean hasConsumerAuth() {
		return !StringUtils.isEmpty(mConsumerAuth);
	}
	
	public String getConsumerAuth() {
		return mConsumerAuth;
	}
	
	
	public void setConsumerAuth(String consumerAuth) {
		this.mConsumerAuth = consumerAuth;
	}

	public boolean hasAdminAuth() {
		return !StringUtils.isEmpty(mAdminAuth);
	}
	
	public String getAdminAuth() {
		return this.mAdminAuth;
	}
	
	public void setAdminAuth(String adminAuth) {
		mAdminAuth = adminAuth;
	}
	
	public Bundle getBundle() {
		return encode();
	}

	/**
	 * For example, coupons with ids 3 and 5 become UseCouponIds [3, 5]. With no coupons, or an
	 * empty auth string, the matching trade key is cleared instead. BNote always receives the
	 * lines as JSON, even when the list is empty.
	 */
	public void fillTradeFields(OTrade trade) {
		if (mUseCoupons.size() != 0) {
			List<Long> couponIds = new ArrayList<Long>();
			for (OCoupon cp : mUseCoupons) {
				couponIds.add(cp.getId());
			}
			trade.UseCouponIds = new D<List<Long>>(couponIds);
		} else {
			trade.clearKey("coupon_ids");
		}
		if (hasAdminAuth()) {
			trade.AdminAuth = mAdminAuth;
		} else {
			trade.clearKey("biz_grant_password");
		}
		if (hasConsumerAuth()) {
			trade.ConsumerAuth = mConsumerAuth;
		} else {
			trade.clearKey("pay_token");
		}
		
		String noteAsLines = ParserMgr.toJson(mTradeLines);
		trade.BNote = noteAsLines;
	}
	
	/**
	 * Delegates to ScoreRule with the trade's PayCash and NewScore. It does not look at the admin
	 * auth stored in this bundle.
	 */
	public boolean adminAuthMissing(OBizSetting bizSetting, OTrade trade
			, OBScanConsumer extra) {
		ScoreRule sr = new ScoreRule(bizSetting);
		boolean missing = sr.needsAdminAuth(extra, trade.PayCash, trade.NewScore);
		return missing;
	}
	
	/**
	 * The account counts as touched when any coupon is held or PayScore is non-zero. Auth is then
	 * read from trade.ConsumerAuth, so fillTradeFields must run first for this bundle's consumer
	 * auth to count. For example, one coupon with an empty ConsumerAuth returns true, while no
	 * coupons and PayScore 0 return false.
	 */
	public boolean consumerAuthMissing(OTrade trade) {
		boolean missing = false;
		boolean touchAccount = false;
		if (mUseCoupons.size() > 0) {
			touchAccount = true;
		}
		BigDecimal useScore = trade.PayScore;
		if (!PrimeTypeUtils.isZero(useScore, true)) {
			touchAccount = true;
		}
		if (touchAccount) {
			String consAuth = trade.ConsumerAuth;
			if (StringUtils.isEmpty(consAuth)) {
				missing = true;
			}
		}
		return missing;
	}
}
