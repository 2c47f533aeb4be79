/*
 * Specialises the business body for a brand while reusing the same biz_body layout. fetchViews
 * first lets BizBodyHolder look up every field, then runs another TilePanelUtils chain for the
 * detail, address and brand tiles. fillData writes brand text and shows the VIP tile.
 * fillExtraData(OExtraBrand) fills the shared counters and then the viewer's own counters, and
 * shows the loyalty tile according to membership.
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
import com.melvavex.hiicard.logic.data.object.OExtraBBrand;
import com.melvavex.hiicard.logic.data.object.OExtraBrand;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class BrandBodyHolder extends BizBodyHolder {
    public BrandBodyHolder(Context cxt, ViewGroup root) {
        super(cxt, root);
    }

    public BrandBodyHolder(View viewHolder, int subViewId) {
        super(viewHolder, subViewId);
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.biz_body, root);
    }

    protected void fetchViews(View view) {
        // Must run first, because the tile fields passed to TilePanelUtils below are assigned by
        // the superclass.
        super.fetchViews(view);
        TilePanelUtils.instance()
                .addView(mVgDetail)
                .addView(mVgAddress, false)
                .addView(mVgBrand, false)
                .flush();
    }

    public void fillData(OBrand brand) {

        ViewUtils.setVisibleOrGone(mVgVipBenifit, true);
        // The detail tile receives brand.Description instead of a boolean flag, while the address
        // and brand tiles get false.
        TilePanelUtils.instance()
                .addView(mVgDetail, brand.Description)
                .addView(mVgAddress, false)
                .addView(mVgBrand, false)
                .flush();

        ViewUtils.setText(mTvDetail, brand.Description);
        ViewUtils.setText(mTvBrandName, brand.Name);
    }

    public void fillExtraData(OExtraBrand extraData) {
        fillExtraDataBase(extraData);

        ViewUtils.setText(mTvMyLevel, extraData.GradeName);

        // The score label is cleared each time, since this data carries no score.
        ViewUtils.setText(mTvMyScore, "");

        // isMember controls the loyalty tile in the chain below.
        boolean isMember = PrimeTypeUtils.toBoolean(extraData.isMember());

        int counCard = PrimeTypeUtils.toInt(extraData.CountMyCard);
        int counCoupon = PrimeTypeUtils.toInt(extraData.CountMyCouponHeld);
        int countTransaction = PrimeTypeUtils.toInt(extraData.CountTradeTimes);

        // These set the coupon and trade counters again, after fillExtraDataBase, using the
        // PrimeTypeUtils.toInt values; the card counter is filled only here.
        ViewUtils.setNumberText(mTvCountMyCard, counCard);
        ViewUtils.setNumberText(mTvCountMyCoupon, counCoupon);
        ViewUtils.setNumberText(mTvCountMyTrade, countTransaction);
        
        ViewUtils.setText(mTvMyLevel, extraData.GradeName);

        TilePanelUtils.instance()
                .addView(mVgLoyalty, isMember)
                .addView(mVgMyCard)
                .addView(mVgMyCoupon)
                .addView(mVgMyTrade)
                .flush();

    }

    /**
     * The business-side brand data fills only the shared counters and the business coupon count.
     */
    public void fillExtraData(OExtraBBrand extraData) {
        fillExtraDataBase(extraData);
    }


}
