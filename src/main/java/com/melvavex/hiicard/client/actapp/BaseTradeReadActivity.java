/*
 * Shows one trade in read-only form. onCreate builds a header holder for the two parties and a
 * body holder with editing off. The loader from makeLoader fetches the OTrade whose id is mId.
 * onLoadDataSuccess then fills the body and the header from the loaded trade. Coupon taps in the
 * body open the matching coupon's own page.
 */
package com.melvavex.hiicard.client.actapp;

import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.IVisualManager;
import com.melvavex.hiicard.client.act.BaseCommonObjectActivity;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.client.view.body.TradeBodyHolder;
import com.melvavex.hiicard.client.view.header.ObjectTwinsHeadHolder;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.utils.loader.ObjectByIdLoader;
import com.melvavex.hiutils.utils.handy.ILoader;

import java.util.ArrayList;
import java.util.List;

public class BaseTradeReadActivity extends BaseCommonObjectActivity<OTrade, Void> {
	private ObjectTwinsHeadHolder mHeader;
	private TradeBodyHolder mBody;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trade_read_page);
		setTitle(R.string.trade);
		mHeader = new ObjectTwinsHeadHolder(mContentView, R.id.header);
		mHeader.setDefaultType(2, 1);
		mHeader.setAction("");

		// Coupon taps are resolved against the trade's UseCoupon list. Other body behaviour comes
		// from TradeBodyHolder.
		mBody = new TradeBodyHolder(mContentView, R.id.body) {
			@Override
			protected void onItemClickOnCoupon(int position) {
				// The TypeToken is needed because the element type of a generic list cannot be
				// passed as a plain Class.
				List<OCoupon> coupons = D.getTyped(mData.UseCoupon, new TypeToken<ArrayList<OCoupon>>() {
				}.getType());
				// With no coupon list, the click goes back to the holder's default handling. A
				// position outside the list is ignored and nothing opens.
				if (coupons == null) {
					super.onItemClickOnCoupon(position);
				} else if (position >= 0 && position < coupons.size()) {
					OCoupon coupon = coupons.get(position);
					// A null entry at a valid position also falls back to the default handling.
					if (coupon != null) {
						Long id = coupon.getId();
						IVisualManager vm = BaseClientApp.getVisMapping();
						// The coupon object is passed along with its id, so the target page has
						// data before it loads anything.
						vm.startObjectActivity(getContext(), OCoupon.class, id, coupon);
					} else {
						super.onItemClickOnCoupon(position);
					}
				}
			}
		};
		mBody.setEditMode(false);
	}

	@Override
	protected ILoader<OTrade> makeLoader() {
		return new ObjectByIdLoader<OTrade>(BaseClientApp.getClient(), OTrade.class) {
			@Override
			protected Object fetchKeyValue() {
				return mId;
			}
		};
	}

	@Override
	protected void onLoadDataSuccess(OTrade data) {
		mBody.fillReadData(data);

		// Biz and Consumer are converted into OPassportMini objects. Either one can be null.
		OPassportMini biz = D.getTyped(data.Biz, OPassportMini.class);
		OPassportMini con = D.getTyped(data.Consumer, OPassportMini.class);
		// When the trade has no consumer, the header shows the active consumer account instead.
		if (con == null) {
			con = AccountUtils.getActiveConsumer();
		}
		mHeader.fillData(biz, con);
		// The header type is set again after fillData, so it matches what onCreate set through
		// setDefaultType.
		mHeader.setType(2, 1);
	}

	@Override
	public Class<OTrade> getDataType() {
		return OTrade.class;
	}
}
