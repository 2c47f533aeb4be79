/*
 * Adds business-side statistics columns to whatever OExtraPassport already maps: counts read from
 * brand_shops_count, biz_ads_count, brand_members_count and biz_couponclasses_count, plus the
 * count_my_coupon and count_my_card values. Trade statistics arrive as a nested object and are
 * stored in count_trade as one serialized D<OTradeStat> blob, a copy fixed when saved. Every count
 * is a boxed Integer that stays null when its key is absent, so unboxing needs a null check.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;

/**
 * Abstract object class for `ExtraBBiz`
 */
abstract class _ExtraBBiz extends OExtraPassport {
    /**
     * 字段`brand_shops_count`
     */
    @SerializedName("brand_shops_count")
    @DatabaseField(columnName = "brand_shops_count")
    public Integer CountBranch;

    /**
     * 字段`biz_ads_count`
     */
    @SerializedName("biz_ads_count")
    @DatabaseField(columnName = "biz_ads_count")
    public Integer CountEvent;

    /**
     * 字段`brand_members_count`
     */
    @SerializedName("brand_members_count")
    @DatabaseField(columnName = "brand_members_count")
    public Integer CountMem;

    /**
     * 字段`biz_couponclasses_count`
     */
    @SerializedName("biz_couponclasses_count")
    @DatabaseField(columnName = "biz_couponclasses_count")
    public Integer CountCouponCls;

    /**
     * 字段`count_trade`
     */
    @SerializedName("count_trade")
    @DatabaseField(columnName = "count_trade", dataType = DataType.SERIALIZABLE)
    public D<OTradeStat> TradeStat;

    /**
     * 字段`count_my_coupon`
     */
    @SerializedName("count_my_coupon")
    @DatabaseField(columnName = "count_my_coupon")
    public Integer CountMyCoupon;

    /**
     * 字段`count_my_card`
     */
    @SerializedName("count_my_card")
    @DatabaseField(columnName = "count_my_card")
    public Integer CountMyCard;

    /**
     * Package-private constructor that subclasses in this package chain to, keeping the
     * no-argument path ORMLite and Gson use to build them.
     */
    _ExtraBBiz() {
    }
}
