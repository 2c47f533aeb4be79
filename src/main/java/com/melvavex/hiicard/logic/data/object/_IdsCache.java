/*
 * Maps one record to an ORMLite table and JSON, grouping its columns into several parts. These are
 * a link description (type, method, the link_id_method Integer held as LinkIdMethodHash, code and
 * comparison field), and a host and an owner, each a type string plus a Long id. The rest are a
 * user and status, a paging position, a target object type and id, a comment, and an extra field
 * name with its string value. Paging keeps page_size and page_rec as Integer but page_no and total
 * as Long. A total such as 3000000000 is past the int limit of 2147483647, yet still fits in
 * TotalCount. The key uses generatedId = true, so ORMLite assigns Id on create. Every value is a
 * boxed type, null when its key is absent.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

/**
 * Abstract object class for `IdsCache`
 */
abstract class _IdsCache extends DataObject {
    /**
     * 主键`id`
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", generatedId = true)
    public Long Id;

    /**
     * 字段`link_type`
     */
    @SerializedName("link_type")
    @DatabaseField(columnName = "link_type")
    public String LinkType;

    /**
     * 字段`link_method`
     */
    @SerializedName("link_method")
    @DatabaseField(columnName = "link_method")
    public Integer LinkMethod;

    /**
     * 字段`link_id_method`
     */
    @SerializedName("link_id_method")
    @DatabaseField(columnName = "link_id_method")
    public Integer LinkIdMethodHash;

    /**
     * 字段`link_code`
     */
    @SerializedName("link_code")
    @DatabaseField(columnName = "link_code")
    public Integer LinkCode;

    /**
     * 字段`link_comp_field`
     */
    @SerializedName("link_comp_field")
    @DatabaseField(columnName = "link_comp_field")
    public String LinkCompField;

    /**
     * 字段`host_type`
     */
    @SerializedName("host_type")
    @DatabaseField(columnName = "host_type")
    public String HostType;

    /**
     * 字段`host_id`
     */
    @SerializedName("host_id")
    @DatabaseField(columnName = "host_id")
    public Long HostId;

    /**
     * 字段`owner_type`
     */
    @SerializedName("owner_type")
    @DatabaseField(columnName = "owner_type")
    public String OwnerType;

    /**
     * 字段`owner_id`
     */
    @SerializedName("owner_id")
    @DatabaseField(columnName = "owner_id")
    public Long OwnerId;

    /**
     * 字段`user`
     */
    @SerializedName("user")
    @DatabaseField(columnName = "user")
    public Long User;

    /**
     * 字段`status`
     */
    @SerializedName("status")
    @DatabaseField(columnName = "status")
    public Integer Status;

    /**
     * 字段`page_size`
     */
    @SerializedName("page_size")
    @DatabaseField(columnName = "page_size")
    public Integer PageSize;

    /**
     * 字段`page_rec`
     */
    @SerializedName("page_rec")
    @DatabaseField(columnName = "page_rec")
    public Integer PageRecIndex;

    /**
     * 字段`page_no`
     */
    @SerializedName("page_no")
    @DatabaseField(columnName = "page_no")
    public Long PageIndex;

    /**
     * 字段`total`
     */
    @SerializedName("total")
    @DatabaseField(columnName = "total")
    public Long TotalCount;

    /**
     * 字段`obj_type`
     */
    @SerializedName("obj_type")
    @DatabaseField(columnName = "obj_type")
    public String ObjectType;

    /**
     * 字段`obj_id`
     */
    @SerializedName("obj_id")
    @DatabaseField(columnName = "obj_id")
    public Long ObjectId;

    /**
     * 字段`comment`
     */
    @SerializedName("comment")
    @DatabaseField(columnName = "comment")
    public String Comment;

    /**
     * 字段`extra_field`
     */
    @SerializedName("extra_field")
    @DatabaseField(columnName = "extra_field")
    public String ExtraField;

    /**
     * 字段`extra_field_data`
     */
    @SerializedName("extra_field_data")
    @DatabaseField(columnName = "extra_field_data")
    public String ExtraFieldValue;

    /**
     * Returns the key, which ORMLite fills after create and which is null before.
     */
    @Override
    public Long getId () {
        return Id;
    }

    /**
     * Sets the key that update and delete use to find the row.
     */
    @Override
    public void setId (Long id) {
        Id = id;
    }

    /**
     * Package-private no-argument constructor that subclasses chain to.
     */
    _IdsCache() {
    }
}
