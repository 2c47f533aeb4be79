/*
 * Maps one record linking a business passport to an event, for both Gson parsing and an ORMLite
 * table. The key comes from the server, because with id = true ORMLite never generates it.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

/**
 * 商家和其事件的关系对象
 */
abstract class _BizEvent extends DataObject {
	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	@SerializedName("biz")
	@DatabaseField(columnName = "biz", dataType = DataType.SERIALIZABLE)
	public D<OPassportMini> Biz;

	/**
	 * The JSON key ads fills the Event field.
	 */
	@SerializedName("ads")
	@DatabaseField(columnName = "ads", dataType = DataType.SERIALIZABLE)
	public D<OEvent> Event;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
