/*
 * Maps a device's code, status, owning business id and coordinates for Gson and ORMLite, keyed by
 * the server id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

abstract class _Device extends DataObject {
	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	@SerializedName("code")
	@DatabaseField(columnName = "code")
	public String Code;

	@SerializedName("status")
	@DatabaseField(columnName = "status")
	public Integer Status;

	@SerializedName("biz_id")
	@DatabaseField(columnName = "biz_id")
	public Long BizId;

	/**
	 * Latitude and Longitude are boxed Doubles that are null when absent from the JSON, so
	 * unboxing them without a check throws a NullPointerException.
	 */
	@SerializedName("latitude")
	@DatabaseField(columnName = "latitude")
	public Double Latitude;

	@SerializedName("longitude")
	@DatabaseField(columnName = "longitude")
	public Double Longitude;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
