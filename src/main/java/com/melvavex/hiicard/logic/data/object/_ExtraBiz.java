/*
 * Adds business statistics to the columns of OExtraPassport: grade name, card, branch, ad, member
 * and coupon-class counts, score, trade amount and count, held coupons and trade statistics.
 * Several keys land in differently named fields. For example, physical_card_count fills
 * CountMyCard here, while the consumer classes put it in CountCard, and score fills CountScore.
 * is_member is read as an Integer, not a Boolean, so a JSON true or false for it makes Gson fail,
 * and callers compare numbers instead of testing a flag. count_trade is stored as one serialized
 * D<OTradeStat> blob.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;

import java.math.BigDecimal;

/**
 * Abstract object class for `ExtraBiz`
 */
abstract class _ExtraBiz extends OExtraPassport {
    /**
     * 字段`grade_name`
     */
    @SerializedName("grade_name")
    @DatabaseField(columnName = "grade_name")
    public String GradeName;

    /**
     * 字段`physical_card_count`
     */
    @SerializedName("physical_card_count")
    @DatabaseField(columnName = "physical_card_count")
    public Integer CountMyCard;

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
     * 字段`score`
     */
    @SerializedName("score")
    @DatabaseField(columnName = "score")
    public BigDecimal CountScore;

    /**
     * 字段`total_consume`
     */
    @SerializedName("total_consume")
    @DatabaseField(columnName = "total_consume")
    public BigDecimal CountTradeAmount;

    /**
     * 字段`consume_times_count`
     */
    @SerializedName("consume_times_count")
    @DatabaseField(columnName = "consume_times_count")
    public Integer CountTradeTimes;

    /**
     * 字段`is_member`
     */
    @SerializedName("is_member")
    @DatabaseField(columnName = "is_member")
    public Integer IsMemberInt;

    /**
     * 字段`coupon_held_count`
     */
    @SerializedName("coupon_held_count")
    @DatabaseField(columnName = "coupon_held_count")
    public Integer CountMyCouponHeld;

    /**
     * 字段`count_trade`
     */
    @SerializedName("count_trade")
    @DatabaseField(columnName = "count_trade", dataType = DataType.SERIALIZABLE)
    public D<OTradeStat> TradeStat;

    /**
     * Package-private constructor that subclasses in this package chain to, keeping a no-argument
     * path for ORMLite and Gson.
     */
    _ExtraBiz() {
    }
}
