/*
 * Declares the fields of an advertisement: title, tip text, small and large image, link, and a
 * navigation target given by NavId and NavType. Id is the primary key behind getId and setId.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

abstract class _Advertise extends DataObject {

	@DatabaseField(columnName = "id", id = true)
	@SerializedName("id")
	public Long Id;
	
	@DatabaseField(columnName = "title")
	@SerializedName("title")
	public String Title;
	
	/**
	 * The column and JSON key are both "alt", while the field is named Tip.
	 */
	@DatabaseField(columnName = "alt")
	@SerializedName("alt")
	public String Tip;
	
	@DatabaseField(columnName = "small_image")
	@SerializedName("small_image")
	public String SmallImage;
	
	@DatabaseField(columnName = "large_image")
	@SerializedName("large_image")
	public String LargeImage;
	
	@DatabaseField(columnName = "link")
	@SerializedName("link")
	public String Link;
	
	@DatabaseField(columnName = "nav_id")
	@SerializedName("nav_id")
	public Long NavId;
	
	/**
	 * NavType is free text paired with NavId, and nothing here restricts its values.
	 */
	@DatabaseField(columnName = "nav_type")
	@SerializedName("nav_type")
	public String NavType;
	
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
