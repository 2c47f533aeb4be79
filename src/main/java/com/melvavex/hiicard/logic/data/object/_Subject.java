/*
 * Defines an abstract subject with an id, a type string and a short brief, mapped to JSON with
 * Gson and to columns with ORMLite.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

@SuppressWarnings("unused")
abstract class _Subject extends DataObject {

	/**
	 * Neither id nor generatedId is set, so ORMLite treats this as an ordinary column. The class
	 * also does not override getId or setId.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id")
	public Long Id;

	@SerializedName("type")
	@DatabaseField(columnName = "type")
	public String Type;

	@SerializedName("brief")
	@DatabaseField(columnName = "brief")
	public String Brief;
}
