/*
 * Defines an abstract product with a name, a description, a picture reference and a code, mapped
 * to JSON with Gson and to a table with ORMLite.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

@SuppressWarnings("unused")
abstract class _Product extends DataObject {

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}

	/**
	 * generatedId = true lets the database assign the key on insert, and ORMLite writes the
	 * assigned value back into Id after a create.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id", generatedId = true)
	public Long Id;

	@SerializedName("name")
	@DatabaseField(columnName = "name")
	public String Name;

	@SerializedName("description")
	@DatabaseField(columnName = "description")
	public String Description;

	@SerializedName("pic")
	@DatabaseField(columnName = "pic")
	public String Snapshot;

	/**
	 * The JSON key and column code are read into the field named Barcode.
	 */
	@SerializedName("code")
	@DatabaseField(columnName = "code")
	public String Barcode;
}
