/*
 * Maps one event record both to JSON, through Gson's @SerializedName keys, and to an ORMLite
 * table, through @DatabaseField columns, so the same object can be parsed from a response and
 * stored locally. Several keys land in differently named fields; for example, a JSON
 * {"fans_count": 12} sets CountFans to 12, and public_date fills CreateDate. The brand, the usable
 * shops and the nearest shop are held in D wrappers stored with DataType.SERIALIZABLE. Each is
 * written as one serialized blob and read back as a copy fixed at save time, not as a join to
 * another table. The key column uses id = true, so ORMLite does not generate it and Id must be set
 * before a row is created.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IEvent;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;
import java.util.List;

/**
 * Abstract object class for `Event`
 */
abstract class _Event extends DataObject implements IEvent {
    /**
     * 主键`id`
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", id = true)
    public Long Id;

    /**
     * 字段`name`
     */
    @SerializedName("name")
    @DatabaseField(columnName = "name")
    public String Name;

    /**
     * 字段`full_name`
     */
    @SerializedName("full_name")
    @DatabaseField(columnName = "full_name")
    public String Fullname;

    /**
     * 字段`description`
     */
    @SerializedName("description")
    @DatabaseField(columnName = "description")
    public String Description;

    /**
     * 字段`code`
     */
    @SerializedName("code")
    @DatabaseField(columnName = "code")
    public String Code;

    /**
     * 字段`public_date`
     */
    @SerializedName("public_date")
    @DatabaseField(columnName = "public_date")
    public Date CreateDate;

    /**
     * 字段`start_date`
     */
    @SerializedName("start_date")
    @DatabaseField(columnName = "start_date")
    public Date StartDate;

    /**
     * 字段`end_date`
     */
    @SerializedName("end_date")
    @DatabaseField(columnName = "end_date")
    public Date EndDate;

    /**
     * 字段`status`
     */
    @SerializedName("status")
    @DatabaseField(columnName = "status")
    public Integer Status;

    /**
     * 字段`fans_count`
     */
    @SerializedName("fans_count")
    @DatabaseField(columnName = "fans_count")
    public Integer CountFans;

    /**
     * 字段`usable_shops_count`
     */
    @SerializedName("usable_shops_count")
    @DatabaseField(columnName = "usable_shops_count")
    public Integer CountUseableShops;

    /**
     * 字段`biz`
     */
    @SerializedName("biz")
    @DatabaseField(columnName = "biz", dataType = DataType.SERIALIZABLE)
    public D<OBiz> Brand;

    /**
     * 字段`usable_shops`
     */
    @SerializedName("usable_shops")
    @DatabaseField(columnName = "usable_shops", dataType = DataType.SERIALIZABLE)
    public D<List<OBiz>> UseableShops;

    /**
     * 字段`near_shop`
     */
    @SerializedName("near_shop")
    @DatabaseField(columnName = "near_shop", dataType = DataType.SERIALIZABLE)
    public D<OBiz> NearShop;

    /**
     * 字段`image_url`
     */
    @SerializedName("image_url")
    @DatabaseField(columnName = "image_url")
    public String ImageUrl;

    /**
     * 字段`coupon_class`
     */
    @SerializedName("coupon_class")
    @DatabaseField(columnName = "coupon_class")
    public String CouponClass;

    /**
     * Returns the stored key. On a freshly built event it is null until Gson or ORMLite fills it,
     * so callers that unbox it to a long must check for null first.
     */
    @Override
    public Long getId() {
        return Id;
    }

    /**
     * Because the id column is not generated, this value alone decides which row a later create,
     * update or delete through ORMLite touches.
     */
    @Override
    public void setId(Long id) {
        Id = id;
    }

    /**
     * Package-private no-argument constructor, so only classes in this package can extend the
     * type. Each concrete subclass's constructor chains to it, which gives ORMLite and Gson a
     * no-argument path to build instances.
     */
    _Event() {
    }
}
