/*
 * Maps a comment with its sender, receiver, thread root, the comment it refers to, and its
 * subject, for Gson and ORMLite, keyed by the server id. Root and Base each arrive as a serialized
 * OComment plus a separate id column, so only RootId and BaseId support column queries.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IComment;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

abstract class _Comment extends DataObject implements IComment {
	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	/**
	 * The JSON keys from and to land in the columns sender and receiver. A column renamed here
	 * must still match existing tables, and from is an SQL keyword that would need quoting as a
	 * column name.
	 */
	@SerializedName("from")
	@DatabaseField(columnName = "sender", dataType = DataType.SERIALIZABLE)
	public D<OPassportMini> Sender;

	@SerializedName("to")
	@DatabaseField(columnName = "receiver", dataType = DataType.SERIALIZABLE)
	public D<OPassportMini> Receiver;

	@SerializedName("root")
	@DatabaseField(columnName = "root", dataType = DataType.SERIALIZABLE)
	public D<OComment> Root;

	@SerializedName("root_id")
	@DatabaseField(columnName = "root_id")
	public Long RootId;

	/**
	 * The JSON key reference fills Base, and ref_id fills BaseId.
	 */
	@SerializedName("reference")
	@DatabaseField(columnName = "reference", dataType = DataType.SERIALIZABLE)
	public D<OComment> Base;

	@SerializedName("ref_id")
	@DatabaseField(columnName = "ref_id")
	public Long BaseId;

	@SerializedName("subject")
	@DatabaseField(columnName = "subject", dataType = DataType.SERIALIZABLE)
	public D<OSubject> Subject;

	@SerializedName("title")
	@DatabaseField(columnName = "title")
	public String Title;

	@SerializedName("content")
	@DatabaseField(columnName = "content")
	public String Content;

	@SerializedName("image_url")
	@DatabaseField(columnName = "image_url")
	public String ImageUrl;

	@SerializedName("status")
	@DatabaseField(columnName = "status")
	public Integer Status;

	@SerializedName("create_time")
	@DatabaseField(columnName = "create_time")
	public Date CreateTime;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
