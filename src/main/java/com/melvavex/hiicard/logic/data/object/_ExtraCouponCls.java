/*
 * Maps per-user extras for one coupon class to JSON keys and an ORMLite table: the coupon class id
 * and user id it belongs to, and counts of kept copies, branches and comments. The id column uses
 * id = true, so the key must be set before a row is created.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

/**
 * Abstract object class for `ExtraCouponCls`
 */
abstract class _ExtraCouponCls extends DataObject {
    /**
     * 主键`id`
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", id = true)
    public Long Id;

    /**
     * 字段`coupon_cls_id`
     */
    @SerializedName("coupon_cls_id")
    @DatabaseField(columnName = "coupon_cls_id")
    public Long CouponClsId;

    /**
     * 字段`user_id`
     */
    @SerializedName("user_id")
    @DatabaseField(columnName = "user_id")
    public Long UserId;

    /**
     * 字段`count_kept`
     */
    @SerializedName("count_kept")
    @DatabaseField(columnName = "count_kept")
    public Integer CountKept;

    /**
     * 字段`count_branch`
     */
    @SerializedName("count_branch")
    @DatabaseField(columnName = "count_branch")
    public Integer CountBranch;

    /**
     * 字段`count_comment`
     */
    @SerializedName("count_comment")
    @DatabaseField(columnName = "count_comment")
    public Integer CountComment;

    /**
     * Returns the stored key, which is null until set or loaded.
     */
    @Override
    public Long getId () {
        return Id;
    }

    /**
     * Sets the key that picks the row for create, update and delete, since the database does not
     * generate it.
     */
    @Override
    public void setId (Long id) {
        Id = id;
    }

    /**
     * Package-private; only this package can extend it.
     */
    _ExtraCouponCls() {
    }
}
