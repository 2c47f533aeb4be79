/*
 * Maps a category for Gson and ORMLite, keyed by the server's id. ParentId holds another row's id
 * as a plain Long rather than an object reference, so parent links are resolved only by matching
 * ids.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

abstract class _Cate extends DataObject {
	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	@SerializedName("parent_id")
	@DatabaseField(columnName = "parent_id")
	public Long ParentId;

	@SerializedName("name")
	@DatabaseField(columnName = "name")
	public String Name;

	/**
	 * The JSON key icon fills IconPath.
	 */
	@SerializedName("icon")
	@DatabaseField(columnName = "icon")
	public String IconPath;

	@SerializedName("description")
	@DatabaseField(columnName = "description")
	public String Description;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
