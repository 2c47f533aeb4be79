/*
 * Adds consumer-side figures to the columns of OExtraPassport: a grade name, deposit and score
 * balances, comment and message counts, trade totals, coupon and card counts, and an is_member
 * flag. Money and score values use BigDecimal, which Gson parses from JSON numbers without binary
 * rounding. Compare them with compareTo, since BigDecimal.equals also checks scale, so 1.0 and
 * 1.00 are not equal. Counts are boxed Integer or Long and IsMember is a Boolean; all are null
 * when the key is absent, so check before unboxing. The member, count_trade and last_trade objects
 * are serialized D wrappers, copies that do not follow later edits to separate rows. The field
 * names differ from the keys, for example score fills ScoreRemain and total_consume fills
 * CountTradeAmount.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;

import java.math.BigDecimal;

/**
 * Abstract object class for `ExtraBConsumer`
 */
abstract class _ExtraBConsumer extends OExtraPassport {
    /**
     * 字段`grade_name`
     */
    @SerializedName("grade_name")
    @DatabaseField(columnName = "grade_name")
    public String GradeName;

    /**
     * 字段`deposit_remain`
     */
    @SerializedName("deposit_remain")
    @DatabaseField(columnName = "deposit_remain")
    public BigDecimal DepositRemain;

    /**
     * 字段`score`
     */
    @SerializedName("score")
    @DatabaseField(columnName = "score")
    public BigDecimal ScoreRemain;

    /**
     * 字段`total_score`
     */
    @SerializedName("total_score")
    @DatabaseField(columnName = "total_score")
    public BigDecimal ScoreSum;

    /**
     * 字段`used_score`
     */
    @SerializedName("used_score")
    @DatabaseField(columnName = "used_score")
    public BigDecimal ScoreUsed;

    /**
     * 字段`c_comments`
     */
    @SerializedName("c_comments")
    @DatabaseField(columnName = "c_comments")
    public Long CountComments;

    /**
     * 字段`c_message`
     */
    @SerializedName("c_message")
    @DatabaseField(columnName = "c_message")
    public Long CountMessage;

    /**
     * 字段`total_consume`
     */
    @SerializedName("total_consume")
    @DatabaseField(columnName = "total_consume")
    public BigDecimal CountTradeAmount;

    /**
     * 字段`total_consume_time`
     */
    @SerializedName("total_consume_time")
    @DatabaseField(columnName = "total_consume_time")
    public Integer CountTradeTimes;

    /**
     * 字段`count_coupon`
     */
    @SerializedName("count_coupon")
    @DatabaseField(columnName = "count_coupon")
    public Integer CountCouponTotal;

    /**
     * 字段`coupon_held_count`
     */
    @SerializedName("coupon_held_count")
    @DatabaseField(columnName = "coupon_held_count")
    public Integer CountCouponHeld;

    /**
     * 字段`physical_card_count`
     */
    @SerializedName("physical_card_count")
    @DatabaseField(columnName = "physical_card_count")
    public Integer CountCard;

    /**
     * 字段`is_member`
     */
    @SerializedName("is_member")
    @DatabaseField(columnName = "is_member")
    public Boolean IsMember;

    /**
     * 字段`cnt_cap_event`
     */
    @SerializedName("cnt_cap_event")
    @DatabaseField(columnName = "cnt_cap_event")
    public Integer CountCapEvent;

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
     * 字段`last_trade`
     */
    @SerializedName("last_trade")
    @DatabaseField(columnName = "last_trade", dataType = DataType.SERIALIZABLE)
    public D<OTrade> LastTrade;

    /**
     * Package-private no-argument constructor that subclasses chain to; ORMLite needs such a
     * constructor on the concrete class it builds from a row.
     */
    _ExtraBConsumer() {
    }
}
