/*
 * Maps one access record to an ORMLite table and JSON: a user id, the object reached as an
 * ObjectType string plus an ObjectId, and the first and last access times, with create_date
 * filling FirstAccess. The key uses generatedId = true, so ORMLite assigns Id on create.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

/**
 * Abstract object class for `History`
 */
abstract class _History extends DataObject {
    /**
     * 主键`id`
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", generatedId = true)
    public Long Id;

    /**
     * 字段`user`
     */
    @SerializedName("user")
    @DatabaseField(columnName = "user")
    public Long User;

    /**
     * 字段`obj_id`
     */
    @SerializedName("obj_id")
    @DatabaseField(columnName = "obj_id")
    public Long ObjectId;

    /**
     * 字段`obj_type`
     */
    @SerializedName("obj_type")
    @DatabaseField(columnName = "obj_type")
    public String ObjectType;

    /**
     * 字段`create_date`
     */
    @SerializedName("create_date")
    @DatabaseField(columnName = "create_date")
    public Date FirstAccess;

    /**
     * 字段`last_access`
     */
    @SerializedName("last_access")
    @DatabaseField(columnName = "last_access")
    public Date LastAccess;

    /**
     * Returns the key, which ORMLite sets after create.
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
     * Package-private no-argument constructor.
     */
    _History() {
    }
}
