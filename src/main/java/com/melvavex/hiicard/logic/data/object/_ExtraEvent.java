/*
 * Maps per-user extras for one event, tied to it by event_id and user_id, to JSON and an ORMLite
 * table. It holds a favourite flag, counts of fans, comments and usable shops, and a serialized
 * D<OBiz> snapshot of the nearest shop. usable_shops_count fills CountBranch here, the same key
 * _Event reads into CountUseableShops. The key is not generated.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

/**
 * Abstract object class for `ExtraEvent`
 */
abstract class _ExtraEvent extends DataObject {
    /**
     * 主键`id`
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", id = true)
    public Long Id;

    /**
     * 字段`event_id`
     */
    @SerializedName("event_id")
    @DatabaseField(columnName = "event_id")
    public Long EventId;

    /**
     * 字段`user_id`
     */
    @SerializedName("user_id")
    @DatabaseField(columnName = "user_id")
    public Long UserId;

    /**
     * 字段`favorite`
     */
    @SerializedName("favorite")
    @DatabaseField(columnName = "favorite")
    public Boolean IsFavor;

    /**
     * 字段`fans_count`
     */
    @SerializedName("fans_count")
    @DatabaseField(columnName = "fans_count")
    public Integer CountFans;

    /**
     * 字段`count_comment`
     */
    @SerializedName("count_comment")
    @DatabaseField(columnName = "count_comment")
    public Integer CountComment;

    /**
     * 字段`usable_shops_count`
     */
    @SerializedName("usable_shops_count")
    @DatabaseField(columnName = "usable_shops_count")
    public Integer CountBranch;

    /**
     * 字段`near_shop`
     */
    @SerializedName("near_shop")
    @DatabaseField(columnName = "near_shop", dataType = DataType.SERIALIZABLE)
    public D<OBiz> NearShop;

    /**
     * Returns the key, which is null on a fresh instance.
     */
    @Override
    public Long getId () {
        return Id;
    }

    /**
     * Sets the key; with id = true, this value alone decides which row ORMLite reads or writes.
     */
    @Override
    public void setId (Long id) {
        Id = id;
    }

    /**
     * Package-private no-argument constructor that subclasses chain to.
     */
    _ExtraEvent() {
    }
}
