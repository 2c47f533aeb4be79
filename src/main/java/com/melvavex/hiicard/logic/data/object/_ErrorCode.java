/*
 * Maps a server error code string and number to a message, parsed by Gson and stored by ORMLite
 * under a database-generated key.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

abstract class _ErrorCode extends DataObject {
	@SerializedName("id")
	@DatabaseField(columnName = "id", generatedId = true)
	public Long Id;

	/**
	 * No unique constraint is declared, so the same svr_code can be stored in several rows.
	 */
	@SerializedName("svr_code")
	@DatabaseField(columnName = "svr_code")
	public String ServerCode;

	@SerializedName("num_code")
	@DatabaseField(columnName = "num_code")
	public Integer Code;

	@SerializedName("message")
	@DatabaseField(columnName = "message")
	public String Message;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
