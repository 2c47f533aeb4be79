/*
 * Maps one favourite link between an observer and an ad to JSON and an ORMLite table: observer_id
 * fills OwnerId, ads_id fills EventId, and create_time holds its timestamp. The observer and ad
 * arrive as nested objects and are stored as serialized D<OPassportMini> and D<OEvent> blobs,
 * copies fixed at save time. The key is not generated.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

/**
 * Abstract object class for `FavoriteEvent`
 */
abstract class _FavoriteEvent extends DataObject {
    /**
     * 主键`id`
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", id = true)
    public Long Id;

    /**
     * 字段`observer_id`
     */
    @SerializedName("observer_id")
    @DatabaseField(columnName = "observer_id")
    public Long OwnerId;

    /**
     * 字段`ads_id`
     */
    @SerializedName("ads_id")
    @DatabaseField(columnName = "ads_id")
    public Long EventId;

    /**
     * 字段`create_time`
     */
    @SerializedName("create_time")
    @DatabaseField(columnName = "create_time")
    public Date CreateTime;

    /**
     * 字段`observer`
     */
    @SerializedName("observer")
    @DatabaseField(columnName = "observer", dataType = DataType.SERIALIZABLE)
    public D<OPassportMini> Owner;

    /**
     * 字段`ads`
     */
    @SerializedName("ads")
    @DatabaseField(columnName = "ads", dataType = DataType.SERIALIZABLE)
    public D<OEvent> Event;

    /**
     * Returns the key, which is null until set.
     */
    @Override
    public Long getId() {
        return Id;
    }

    /**
     * Sets the key that picks the row, since nothing generates it.
     */
    @Override
    public void setId(Long id) {
        Id = id;
    }

    /**
     * Package-private no-argument constructor.
     */
    _FavoriteEvent() {
    }
}
