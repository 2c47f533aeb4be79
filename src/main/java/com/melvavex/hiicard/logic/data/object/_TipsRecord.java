/*
 * Defines an abstract per-user tip record, mapped to JSON with Gson and to a table with ORMLite.
 * Each record is linked to a request number and records whether and when the user acknowledged it.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

@SuppressWarnings("unused")
abstract class _TipsRecord extends DataObject {

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}

	/**
	 * The key is generated by the database on create and written back by ORMLite.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id", generatedId = true)
	public Long Id;

	@SerializedName("user_id")
	@DatabaseField(columnName = "user_id")
	public Long UserId;

	/**
	 * 对应的请求序号
	 */

	@SerializedName("request_key")
	@DatabaseField(columnName = "request_key")
	public Integer RequestKey;

	/**
	 * 记录是否确认过
	 */

	@SerializedName("acknowledged")
	@DatabaseField(columnName = "acknowledged")
	public Boolean Acknowledged;

	/**
	 * Kept separately from Acknowledged; this class does not set either one from the other.
	 */
	@SerializedName("acknowledged_time")
	@DatabaseField(columnName = "acknowledged_time")
	public Date AcknowledgedDate;
}
