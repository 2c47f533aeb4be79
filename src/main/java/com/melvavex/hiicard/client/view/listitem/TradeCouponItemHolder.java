/*
 * Shows one coupon in a trade list. It fills the id, then looks up the coupon's class through D to
 * fill the picture, title and content that all trade events share. Last, it puts the coupon's code
 * string in the serial-number view.
 */
package com.melvavex.hiicard.client.view.listitem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvavex.android.utils.ViewUtils;
import com.melvavex.hiicard.logic.data.object.OCoupon;
import com.melvavex.hiicard.logic.data.object.OCouponCls;
import com.melvavex.hiicard.logic.datainfra.D;

public class TradeCouponItemHolder extends TradeEventItemHolder<OCoupon> {

    public TradeCouponItemHolder(LayoutInflater inflater, ViewGroup root) {
        super(inflater, root);
    }

    public TradeCouponItemHolder(View viewHolder, int subViewId) {
        super(viewHolder, subViewId);
    }

    public TradeCouponItemHolder(View view) {
        super(view);
    }

    @Override
    public void fillData(OCoupon d) {
        super.fillId(d);
        OCouponCls ccls = D.getTyped(d.CouponClass, OCouponCls.class);
        super.fillCouponClassData(ccls);
        ViewUtils.setText(mTvSN, d.CodeString);
        // This must run after fillCouponClassData, which hides mTvSN. If the two calls were
        // swapped, the code would stay hidden.
        ViewUtils.setVisibleOrGone(mTvSN, Boolean.valueOf(true));
    }

}
