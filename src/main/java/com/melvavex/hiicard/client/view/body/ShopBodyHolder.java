/*
 * Fills the shared business body for a shop, using the biz_body layout and view fields inherited
 * from BizBodyHolder. fillData sets VIP visibility, adds the detail, brand and address groups to a
 * TilePanelUtils instance and flushes it, then writes the intro, brand name and address texts.
 * fillExtraData runs the base extra-data fill; for an OExtraShop it also adds four account panels
 * and flushes them.
 */
package com.melvavex.hiicard.client.view.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.R;
import com.melvavex.android.utils.TilePanelUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OExtraBShop;
import com.melvavex.hiicard.logic.data.object.OExtraShop;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class ShopBodyHolder extends BizBodyHolder {
	
	public ShopBodyHolder(Context cxt, ViewGroup root) {
		super(cxt, root);
	}

	public ShopBodyHolder(View viewHolder, int subViewId) {
		super(viewHolder, subViewId);
	}

	@Override
	protected View inflate(LayoutInflater inflater, ViewGroup root) {
		return inflater.inflate(R.layout.biz_body, root);
	}

	@Override
	protected void fetchViews(View view) {
		super.fetchViews(view);
	}
	
	public void fillData(OShop data) {
		if (data != null) {
			// A shop flagged VIP shows the VIP benefit group. If data is null, nothing in the view
			// changes.
			boolean isVip = PrimeTypeUtils.toBoolean(data.getIsVip());
			ViewUtils.setVisibleOrGone(mVgVipBenifit, isVip);
			
			OBrand brand = D.getTyped(data.Brand, OBrand.class);
			
			TilePanelUtils cpu = TilePanelUtils.instance();
			
			cpu.addView(mVgDetail, data.Intro);
			cpu.addView(mVgBrand, false); // 不显示品牌
			// The three panels are added to one TilePanelUtils instance, and flush() is chained
			// after the last addView.
			cpu.addView(mVgAddress, data.Address).flush();
			
			// 内容详情
			ViewUtils.setText(mTvDetail, data.Intro);
			
			// When the brand does not resolve, the name is set to an empty string so no earlier
			// text remains.
			if (brand != null) {
				ViewUtils.setText(mTvBrandName, brand.Name);
			} else {
				ViewUtils.setText(mTvBrandName, "");
			}
			
			// 店铺地址
			ViewUtils.setText(mTvAddress, data.Address);
		}
	}

	public void fillExtraData(OExtraShop extraData) {
		fillExtraDataBase(extraData);
		
		// The loyalty and card panels get false, while the coupon and trade panels get their
		// counts from extraData. flush() runs once, after all four are added.
		TilePanelUtils cpu = TilePanelUtils.instance();
		// 我的积分
		cpu.addView(mVgLoyalty, false)
		// 我的会员卡
			.addView(mVgMyCard, false)
		// 我的优惠券
			.addView(mVgMyCoupon, extraData.CountMyCouponHeld)
		// 我的交易
			.addView(mVgMyTrade, extraData.CountTradeTimes);
		
		cpu.flush();
	}
	
	public void fillExtraData(OExtraBShop extraData) {
		fillExtraDataBase(extraData);
	}
}
