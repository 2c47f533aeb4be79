/*
 * Defines an abstract message record, read from JSON with Gson and stored with ORMLite, with
 * sender, receiver, subject, text, image address, creation time and status. A message can point to
 * a referenced message and to a root message, and each link is kept as an id column plus a
 * serialized copy. The JSON keys from and to are stored under the columns sender and receiver.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

/**
 * 消息类
 */
@SuppressWarnings("unused")
abstract class _Message extends DataObject {

    @Override
    public Long getId() {
        return Id;
    }

    @Override
    public void setId(Long id) {
        Id = id;
    }

    /**
     * Caller-supplied key, since id = true disables generation.
     */
    @SerializedName("id")
    @DatabaseField(id = true, columnName = "id")
    public Long Id;

    /**
     * 消息发送者
     */
    @SerializedName("from")
    @DatabaseField(columnName = "sender", dataType = DataType.SERIALIZABLE)
    public D<OPassportMini> Sender;

    /**
     * 消息接收者
     */
    @SerializedName("to")
    @DatabaseField(columnName = "receiver", dataType = DataType.SERIALIZABLE)
    public D<OPassportMini> Receiver;

    /**
     * 消息关联对象
     */
    @SerializedName("ref_id")
    @DatabaseField(columnName = "ref_id")
    public Long BaseId;

    /**
     * Stored as serialized bytes beside the BaseId column, so the referenced message is carried
     * inline but cannot be used in a query filter.
     */
    @SerializedName("reference")
    @DatabaseField(columnName = "reference", dataType = DataType.SERIALIZABLE)
    public D<OMessage> Base;

    /**
     * 消息主题
     */
    @SerializedName("subject")
    @DatabaseField(columnName = "subject")
    public String Subject;

    /**
     * 消息内容
     */
    @SerializedName("message")
    @DatabaseField(columnName = "message")
    public String Content;

    /**
     * 消息图片地址
     */
    @SerializedName("image_url")
    @DatabaseField(columnName = "image_url")
    public String ImageUrl;

    /**
     * 创建时间
     */
    @SerializedName("create_time")
    @DatabaseField(columnName = "create_time")
    public Date CreateTime;

    /**
     * 所引用的消息
     */
    @SerializedName("root_id")
    @DatabaseField(columnName = "root_id")
    public Long RootId;

    /**
     * Root pairs with the RootId column in the same way that Base pairs with BaseId.
     */
    @SerializedName("root")
    @DatabaseField(columnName = "root", dataType = DataType.SERIALIZABLE)
    public D<OMessage> Root;

    /**
     * A raw integer whose values this class does not interpret.
     */
    @SerializedName("status")
    @DatabaseField(columnName = "status")
    public Integer Status;

}
