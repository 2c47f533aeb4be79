/*
 * Defines an abstract membership of a consumer with a business, mapped to JSON with Gson and to a
 * table with ORMLite. Besides the two party ids, it holds nested consumer, business, current-level
 * and next-level objects, and ORMLite writes each of these as one serialized column. It also
 * records card ownership, the prepaid balance and total, the remaining, total and used scores,
 * coupon and physical card counts, and the creation time.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.math.BigDecimal;
import java.util.Date;

@SuppressWarnings("unused")
abstract class _Member extends DataObject {

    @Override
    public Long getId() {
        return Id;
    }

    @Override
    public void setId(Long id) {
        Id = id;
    }

    /**
     * Primary key supplied by the caller, since id = true leaves generation off in ORMLite.
     */
    @SerializedName("id")
    @DatabaseField(id = true, columnName = "id")
    public Long Id;

    /**
     * 用户
     */

    @SerializedName("consumer_id")
    @DatabaseField(columnName = "consumer_id")
    public Long ConsumerId;

    /**
     * The consumer appears twice: as ConsumerId, a plain column that queries can filter on, and
     * here as a serialized object that can only be read whole. Gson fills the two independently
     * from the consumer_id and consumer keys.
     */
    @SerializedName("consumer")
    @DatabaseField(columnName = "consumer", dataType = DataType.SERIALIZABLE)
    public D<OPassportMini> Consumer;

    /**
     * 商家
     */

    @SerializedName("biz_id")
    @DatabaseField(columnName = "biz_id")
    public Long BizId;

    /**
     * Paired with BizId in the same way. The Level field below reuses the JSON key and column name
     * grade for a serialized level object rather than a number.
     */
    @SerializedName("biz")
    @DatabaseField(columnName = "biz", dataType = DataType.SERIALIZABLE)
    public D<OPassportMini> Biz;

    /**
     * 级别
     */

    @SerializedName("grade")
    @DatabaseField(columnName = "grade", dataType = DataType.SERIALIZABLE)
    public D<OLevel> Level;

    /**
     * 下一个级别
     */

    @SerializedName("next_level")
    @DatabaseField(columnName = "next_level", dataType = DataType.SERIALIZABLE)
    public D<OLevel> NextLevel;

    /**
     * 是否持卡
     */
    @SerializedName("has_card")
    @DatabaseField(columnName = "has_card")
    public Boolean HasCard;

    /**
     * 预存款实体余额
     */

    @SerializedName("prepaid")
    @DatabaseField(columnName = "prepaid")
    public BigDecimal DepositRemain;

    /**
     * 预存款总金额
     */

    @SerializedName("total_prepaid")
    @DatabaseField(columnName = "total_prepaid")
    public BigDecimal DepositSum;

    /**
     * 剩余积分数
     */

    @SerializedName("score")
    @DatabaseField(columnName = "score")
    public BigDecimal ScoreRemain;

    /**
     * 积分总数
     */

    @SerializedName("total_score")
    @DatabaseField(columnName = "total_score")
    public BigDecimal ScoreSum;

    /**
     * 票券总数
     */

    @SerializedName("coupon_count")
    @DatabaseField(columnName = "coupon_count")
    public Integer CouponRemainCount;

    /**
     * 实体卡总数
     */

    @SerializedName("physical_card_count")
    @DatabaseField(columnName = "physical_card_count")
    public Integer PhysicalCardCount;

    /**
     * 承兑使用积分
     */

    @SerializedName("used_score")
    @DatabaseField(columnName = "used_score")
    public BigDecimal ScoreUsed;

    /**
     * 记录创建时间
     */

    @SerializedName("create_time")
    @DatabaseField(columnName = "create_time")
    public Date CreateTime;
}
