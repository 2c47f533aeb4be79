/*
 * A package-private holder for the business body layout (biz_body), with protected fields for
 * subclasses such as BrandBodyHolder. fetchViews looks up every section: detail, brand, address,
 * branch, a business-only function group, a consumer-only function group and a position block with
 * a compass. It then passes the five consumer tiles to TilePanelUtils with a false flag. The two
 * fillExtraDataBase overloads copy the shared counters from either extra-data type.
 * setObserverAsBusiness and setObserverAsConsumer choose which of the two function groups is
 * visible.
 */
package com.melvavex.hiicard.client.view.body;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;
import com.melvavex.android.utils.TilePanelUtils;
import com.melvavex.android.utils.ViewUtils;
import com.melvavex.android.view.OrientationView;
import com.melvavex.android.widget.vholder.AViewHolder;
import com.melvavex.hiicard.logic.data.object.OExtraBBiz;
import com.melvavex.hiicard.logic.data.object.OExtraBiz;

class BizBodyHolder extends AViewHolder {

    /**
     * Public, so code outside the hierarchy can reach the branch map image directly.
     */
    public ImageView mIvMapBranch;

    /**
     * Visible only after setObserverAsBusiness; holds the business coupon counter.
     */
    protected ViewGroup mVgBizFunc;
    protected TextView mTvBizCoupon;

    /**
     * Visible only after setObserverAsConsumer; holds the VIP, loyalty, coupon, card and trade
     * tiles.
     */
    protected ViewGroup mVgConsumerFunc;


    /**
     * The level, score and my-card fields are never written in this class; subclasses such as
     * BrandBodyHolder fill them.
     */
    protected TextView mTvMyLevel;
    protected View mVgLoyalty;
    protected TextView mTvMyScore;
    protected View mVgMyCoupon;
    protected TextView mTvCountMyCoupon;

    protected View mVgMyCard;
    protected TextView mTvCountMyCard;

    protected View mVgMyTrade;
    protected TextView mTvCountMyTrade;

    protected ViewGroup mVgInfo;
    protected View mVgBrand;

    protected ViewGroup mVgPublic;

    protected TextView mTvBrandName;
    protected View mVgDetail;
    protected TextView mTvDetail;
    protected View mVgAddress;
    protected TextView mTvAddress;
    protected View mVgBranch;

    protected TextView mTvCountBranch;
    protected TextView mTvCountMem;
    protected TextView mTvCountCheckIn;
    protected TextView mTvCountEvent;
    protected TextView mTvCountComment;

    // for biz
    protected View mVgVipBenifit;
    /**
     * Hidden in fetchViews, and no method here makes it visible again, so the distance and compass
     * stay out of view unless a subclass changes this.
     */
    protected View mVgPosition;
    protected TextView mTvDistance;

    protected OrientationView mCompass;

    public BizBodyHolder(Context cxt, ViewGroup root) {
        super(cxt, root);
    }

    public BizBodyHolder(View viewHolder,
            int subViewId) {
        super(viewHolder, subViewId);
    }

    @Override
    protected View inflate(LayoutInflater inflater, ViewGroup root) {
        return inflater.inflate(R.layout.biz_body, root);
    }

    /**
     * Every field is assigned here, so fill and observer methods must not run before fetchViews.
     */
    protected void fetchViews(View view) {

        mVgDetail = view.findViewById(R.id.rlDetail);
        mVgBrand = view.findViewById(R.id.rlBrand);
        mVgAddress = view.findViewById(R.id.rlAddress);
        mVgBranch = view.findViewById(R.id.rlBranch);

        mVgInfo = (ViewGroup) view.findViewById(R.id.llInfo);
        mVgPublic = (ViewGroup) view.findViewById(R.id.llPublic);
        mVgBizFunc = (ViewGroup) view.findViewById(R.id.llBizFunc);
        mTvBizCoupon = (TextView) view.findViewById(R.id.tvBizCoupon_count);

        mVgConsumerFunc = (ViewGroup) view.findViewById(R.id.llConsumerFunc);

        mTvDetail = (TextView) view.findViewById(R.id.tvDetail_content);
        mTvAddress = (TextView) view.findViewById(R.id.tvAddress_content);

        mVgPosition = view.findViewById(R.id.llPosition);
        mTvDistance = (TextView) view.findViewById(R.id.tvDistance);
        mCompass = (OrientationView) view.findViewById(R.id.ivCompass);
        // The position block is hidden from the start.
        mVgPosition.setVisibility(View.GONE);
        
        mTvBrandName = (TextView) view.findViewById(R.id.tvBrandName);
        mTvCountBranch = (TextView) view.findViewById(R.id.tvBranch_count);
        mIvMapBranch = (ImageView) view.findViewById(R.id.ivBranchMap);

        mTvCountMem = (TextView) view.findViewById(R.id.tvMem_count);
        mTvCountCheckIn = (TextView) view.findViewById(R.id.tvCheckIn_count);
        mTvCountEvent = (TextView) view.findViewById(R.id.tvEvent_count);
        mTvCountComment = (TextView) view.findViewById(R.id.tvComment_count);

        mVgVipBenifit = view.findViewById(R.id.llVipBenifit);

        mTvMyLevel = (TextView) view.findViewById(R.id.tvMyLevel);
        mVgLoyalty = view.findViewById(R.id.rlLoyalty);
        mTvMyScore = (TextView) view.findViewById(R.id.tvMyScore);

        mVgMyCoupon = view.findViewById(R.id.rlCoupon);
        mTvCountMyCoupon = (TextView) view.findViewById(R.id.tvConCoupon_count);

        mVgMyCard = view.findViewById(R.id.rlCard);
        mTvCountMyCard = (TextView) view.findViewById(R.id.tvCard_count);

        mVgMyTrade = view.findViewById(R.id.rlTrade);
        mTvCountMyTrade  = (TextView) view.findViewById(R.id.tvTrade_count);

        // Each consumer tile is given a false flag in one chain that ends with flush();
        // BrandBodyHolder runs its own chains on the same tiles with other flags.
        TilePanelUtils.instance()
                .addView(mVgVipBenifit, false)
                .addView(mVgLoyalty, false)
                .addView(mVgMyCoupon, false)
                .addView(mVgMyCard, false)
                .addView(mVgMyTrade, false)
                .flush();
    }

    /**
     * Fills the five shared community counters, plus the viewer's own coupon-held and trade
     * counters; extraData must be non-null, since its fields are read directly.
     */
    protected void fillExtraDataBase(OExtraBiz extraData) {
        ViewUtils.setNumberText(mTvCountMem, extraData.CountMem);
        ViewUtils.setNumberText(mTvCountBranch, extraData.CountBranch);
        ViewUtils.setNumberText(mTvCountEvent, extraData.CountEvent);
        ViewUtils.setNumberText(mTvCountCheckIn, extraData.CountCheckIn);
        ViewUtils.setNumberText(mTvCountComment, extraData.CountCommentReceive);

        ViewUtils.setNumberText(mTvCountMyCoupon, extraData.CountMyCouponHeld);
        ViewUtils.setNumberText(mTvCountMyTrade, extraData.CountTradeTimes);
    }

    /**
     * The business-side variant fills the same five shared counters, but puts CountCouponCls into
     * the business coupon counter instead of filling the consumer counters.
     */
    protected void fillExtraDataBase(OExtraBBiz extraData) {
        ViewUtils.setNumberText(mTvCountMem, extraData.CountMem);
        ViewUtils.setNumberText(mTvCountBranch, extraData.CountBranch);
        ViewUtils.setNumberText(mTvCountEvent, extraData.CountEvent);
        ViewUtils.setNumberText(mTvCountCheckIn, extraData.CountCheckIn);
        ViewUtils.setNumberText(mTvCountComment, extraData.CountCommentReceive);
        ViewUtils.setNumberText(mTvBizCoupon, extraData.CountCouponCls);
    }

    /**
     * The two groups are toggled together, so exactly one of them shows after either call.
     */
    public void setObserverAsBusiness() {
        mVgBizFunc.setVisibility(View.VISIBLE);
        mVgConsumerFunc.setVisibility(View.GONE);

    }

    public void setObserverAsConsumer() {
        mVgBizFunc.setVisibility(View.GONE);
        mVgConsumerFunc.setVisibility(View.VISIBLE);
    }


}
