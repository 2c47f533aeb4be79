/*
 * Defines an abstract conversation summary, mapped to JSON with Gson and to a table with ORMLite.
 * For a host id and a guest id it keeps the guest passport and the message shown for the
 * conversation, both in serialized columns, and a count of unread messages.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

/**
 * 消息摘要类
 */
@SuppressWarnings("unused")
abstract class _MessageBrief extends DataObject {

    @Override
    public Long getId() {
        return Id;
    }

    @Override
    public void setId(Long id) {
        Id = id;
    }

    @SerializedName("id")
    @DatabaseField(id = true, columnName = "id")
    public Long Id;

    /**
     * 宿主ID
     */
    @SerializedName("id_host")
    @DatabaseField(columnName = "id_host")
    public Long IdHost;

    /**
     * 对话人（消息引用人）通信录卡号
     */
    @SerializedName("id_guest")
    @DatabaseField(columnName = "id_guest")
    public Long IdGuest;

    /**
     * The JSON key and column contact hold the full guest passport, while IdGuest keeps only its
     * id, which queries can use.
     */
    @SerializedName("contact")
    @DatabaseField(columnName = "contact", dataType = DataType.SERIALIZABLE)
    public D<OPassport> Guest;

    /**
     * 对话引用的消息
     */
    @SerializedName("mail")
    @DatabaseField(columnName = "mail", dataType = DataType.SERIALIZABLE)
    public D<OMessage> Message;

    /**
     * 未读消息数
     */

    @SerializedName("count")
    @DatabaseField(columnName = "count")
    public Long Count;
}
