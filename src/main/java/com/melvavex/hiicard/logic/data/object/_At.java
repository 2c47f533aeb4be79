/*
 * Declares a record that links a sender and a receiver passport, each a serialized OPassportMini,
 * with a decimal Loyalty value and Id as primary key.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.math.BigDecimal;

abstract class _At extends DataObject {

	@DatabaseField(columnName = "id", id = true)
	@SerializedName("id")
	public Long Id;

	/**
	 * The column is "_from" but the JSON key is "from", and To splits the same way, so renaming
	 * one side breaks either storage or parsing.
	 */
	@DatabaseField(columnName = "_from", dataType = DataType.SERIALIZABLE)
	@SerializedName("from")
	public D<OPassportMini> From;

	@DatabaseField(columnName = "_to", dataType = DataType.SERIALIZABLE)
	@SerializedName("to")
	public D<OPassportMini> To;

	@DatabaseField(columnName = "loyalty")
	@SerializedName("loyalty")
	public BigDecimal Loyalty;

	/**
	 * Get id
	 */
	@Override
	public Long getId() {
		return Id;
	}

	/**
	 * Set id
	 */
	@Override
	public void setId(Long id) {
		this.Id = id;
	}

}
