/*
 * Maps social counts between an observer and a target, each identified by a Long id, to JSON keys
 * and an ORMLite table. These cover comments and mail, split into received and sent, blacklist,
 * favourite and fan counts, check-ins, and the fr value held in AtRelation. Unlike most classes in
 * this package, the key uses generatedId = true, so ORMLite assigns Id when the row is created and
 * writes it back into the field. All counts are boxed Integers, null when a key is absent, so
 * unboxing needs a check.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

/**
 * Abstract object class for `ExtraPassport`
 */
abstract class _ExtraPassport extends DataObject {
    /**
     * 主键`id`
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", generatedId = true)
    public Long Id;

    /**
     * 字段`observer_id`
     */
    @SerializedName("observer_id")
    @DatabaseField(columnName = "observer_id")
    public Long ObserverId;

    /**
     * 字段`target_id`
     */
    @SerializedName("target_id")
    @DatabaseField(columnName = "target_id")
    public Long TargetId;

    /**
     * 字段`comment_count`
     */
    @SerializedName("comment_count")
    @DatabaseField(columnName = "comment_count")
    public Integer CountComment;

    /**
     * 字段`mail_received_count`
     */
    @SerializedName("mail_received_count")
    @DatabaseField(columnName = "mail_received_count")
    public Integer CountMsgReceive;

    /**
     * 字段`mail_sent_count`
     */
    @SerializedName("mail_sent_count")
    @DatabaseField(columnName = "mail_sent_count")
    public Integer CountMsgSent;

    /**
     * 字段`comment_received_count`
     */
    @SerializedName("comment_received_count")
    @DatabaseField(columnName = "comment_received_count")
    public Integer CountCommentReceive;

    /**
     * 字段`comment_sent_count`
     */
    @SerializedName("comment_sent_count")
    @DatabaseField(columnName = "comment_sent_count")
    public Integer CountCommentSent;

    /**
     * 字段`mail_count`
     */
    @SerializedName("mail_count")
    @DatabaseField(columnName = "mail_count")
    public Integer CountMsg;

    /**
     * 字段`count_blacklist`
     */
    @SerializedName("count_blacklist")
    @DatabaseField(columnName = "count_blacklist")
    public Integer CountBlacklist;

    /**
     * 字段`favorite_brand_count`
     */
    @SerializedName("favorite_brand_count")
    @DatabaseField(columnName = "favorite_brand_count")
    public Integer CountBrandAt;

    /**
     * 字段`favorite_count`
     */
    @SerializedName("favorite_count")
    @DatabaseField(columnName = "favorite_count")
    public Integer CountAt;

    /**
     * 字段`fr`
     */
    @SerializedName("fr")
    @DatabaseField(columnName = "fr")
    public Integer AtRelation;

    /**
     * 字段`fans_count`
     */
    @SerializedName("fans_count")
    @DatabaseField(columnName = "fans_count")
    public Integer CountFan;

    /**
     * 字段`fans_brand`
     */
    @SerializedName("fans_brand")
    @DatabaseField(columnName = "fans_brand")
    public Integer CountBrandFan;

    /**
     * 字段`sign_count`
     */
    @SerializedName("sign_count")
    @DatabaseField(columnName = "sign_count")
    public Integer CountCheckIn;

    /**
     * Returns the key; after a create through ORMLite it holds the database-generated value.
     */
    @Override
    public Long getId () {
        return Id;
    }

    /**
     * Sets the key that update and delete use to find the row; on create, ORMLite fills it itself.
     */
    @Override
    public void setId (Long id) {
        Id = id;
    }

    /**
     * Package-private; subclasses in this package chain to it.
     */
    _ExtraPassport() {
    }
}
