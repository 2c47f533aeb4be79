/*
 * Adds a consumer's own totals to the columns of OExtraPassport and implements IExtraConsumer.
 * These are membership and trade statistics as serialized D<OMember> and D<OTradeStat> blobs, plus
 * trade count and amount, total score, used, held and total coupon counts, physical cards,
 * favourite ads, member brands and messages. total_score and total_consume are BigDecimal, kept
 * exact when Gson parses them; use compareTo for numeric equality, because equals also compares
 * scale. Every count is a boxed Integer or Long that stays null when its key is missing, so check
 * before unboxing. The blob fields are copies fixed when saved and do not follow later edits to
 * separate rows.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IExtraConsumer;
import com.melvavex.hiicard.logic.datainfra.D;

import java.math.BigDecimal;

/**
 * Abstract object class for `ExtraConsumer`
 */
abstract class _ExtraConsumer extends OExtraPassport implements IExtraConsumer {
    /**
     * 字段`member`
     */
    @SerializedName("member")
    @DatabaseField(columnName = "member", dataType = DataType.SERIALIZABLE)
    public D<OMember> Membership;

    /**
     * 字段`count_trade`
     */
    @SerializedName("count_trade")
    @DatabaseField(columnName = "count_trade", dataType = DataType.SERIALIZABLE)
    public D<OTradeStat> TradeStat;

    /**
     * 字段`consume_times_count`
     */
    @SerializedName("consume_times_count")
    @DatabaseField(columnName = "consume_times_count")
    public Integer CountTradeTimes;

    /**
     * 字段`total_score`
     */
    @SerializedName("total_score")
    @DatabaseField(columnName = "total_score")
    public BigDecimal CountTotalScore;

    /**
     * 字段`total_consume`
     */
    @SerializedName("total_consume")
    @DatabaseField(columnName = "total_consume")
    public BigDecimal CountTradeAmount;

    /**
     * 字段`coupon_used_count`
     */
    @SerializedName("coupon_used_count")
    @DatabaseField(columnName = "coupon_used_count")
    public Integer CountCouponUsed;

    /**
     * 字段`coupon_held_count`
     */
    @SerializedName("coupon_held_count")
    @DatabaseField(columnName = "coupon_held_count")
    public Integer CountCouponHeld;

    /**
     * 字段`count_coupon`
     */
    @SerializedName("count_coupon")
    @DatabaseField(columnName = "count_coupon")
    public Integer CountCouponTotal;

    /**
     * 字段`physical_card_count`
     */
    @SerializedName("physical_card_count")
    @DatabaseField(columnName = "physical_card_count")
    public Integer CountCard;

    /**
     * 字段`favorite_ads_count`
     */
    @SerializedName("favorite_ads_count")
    @DatabaseField(columnName = "favorite_ads_count")
    public Integer CountFavoriteEvent;

    /**
     * 字段`member_brand_count`
     */
    @SerializedName("member_brand_count")
    @DatabaseField(columnName = "member_brand_count")
    public Integer CountMem;

    /**
     * 字段`c_message`
     */
    @SerializedName("c_message")
    @DatabaseField(columnName = "c_message")
    public Long CountMessage;

    /**
     * Package-private; subclasses in this package chain to it.
     */
    _ExtraConsumer() {
    }
}
