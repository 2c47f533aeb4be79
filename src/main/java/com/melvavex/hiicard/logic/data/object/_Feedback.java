/*
 * Maps one feedback entry to JSON and an ORMLite table. It holds the sender id, a contact mobile
 * and email, the content, a tracker id, a status code with a comment, and who created and last
 * modified it and when. Every value is flat, so no serialized blobs are involved. Status is a
 * boxed Integer, null when absent, so unboxing it needs a check. The key uses id = true and must
 * be set before a row is created, since the database does not generate it.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

/**
 * Abstract object class for `Feedback`
 */
abstract class _Feedback extends DataObject {
    /**
     * 主键`id`
     */
    @SerializedName("id")
    @DatabaseField(columnName = "id", id = true)
    public Long Id;

    /**
     * 字段`from_id`
     */
    @SerializedName("from_id")
    @DatabaseField(columnName = "from_id")
    public Long SenderId;

    /**
     * 字段`mobile`
     */
    @SerializedName("mobile")
    @DatabaseField(columnName = "mobile")
    public String Mobile;

    /**
     * 字段`email`
     */
    @SerializedName("email")
    @DatabaseField(columnName = "email")
    public String Email;

    /**
     * 字段`content`
     */
    @SerializedName("content")
    @DatabaseField(columnName = "content")
    public String Content;

    /**
     * 字段`tracker_id`
     */
    @SerializedName("tracker_id")
    @DatabaseField(columnName = "tracker_id")
    public Long TrackerId;

    /**
     * 字段`status`
     */
    @SerializedName("status")
    @DatabaseField(columnName = "status")
    public Integer Status;

    /**
     * 字段`comment`
     */
    @SerializedName("comment")
    @DatabaseField(columnName = "comment")
    public String Comment;

    /**
     * 字段`modify_id`
     */
    @SerializedName("modify_id")
    @DatabaseField(columnName = "modify_id")
    public Long ModifyId;

    /**
     * 字段`modify_time`
     */
    @SerializedName("modify_time")
    @DatabaseField(columnName = "modify_time")
    public Date ModifyTime;

    /**
     * 字段`create_id`
     */
    @SerializedName("create_id")
    @DatabaseField(columnName = "create_id")
    public Long CreateId;

    /**
     * 字段`create_time`
     */
    @SerializedName("create_time")
    @DatabaseField(columnName = "create_time")
    public Date CreateTime;

    /**
     * Returns the key, which is null on a fresh instance.
     */
    @Override
    public Long getId() {
        return Id;
    }

    /**
     * Sets the key, which alone decides which row ORMLite touches.
     */
    @Override
    public void setId(Long id) {
        Id = id;
    }

    /**
     * Package-private; subclasses in this package chain to it.
     */
    _Feedback() {
    }
}
