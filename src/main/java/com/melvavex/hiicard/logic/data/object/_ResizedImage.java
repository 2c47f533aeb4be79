/*
 * Defines an abstract record of a resized image, mapped to JSON with Gson and to a table with
 * ORMLite. It keeps the final width and height used, the scaling method as an integer code from
 * the JSON key match_side, and an integer source code.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

@SuppressWarnings("unused")
abstract class _ResizedImage extends DataObject {

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}

	/**
	 * Generated by the database on create and filled in by ORMLite.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id", generatedId = true)
	public Long Id;

	/**
	 * 生成时所用的最终尺寸
	 */

	@SerializedName("image_width")
	@DatabaseField(columnName = "image_width")
	public Long Width;

	/**
	 * 生成时所用的最终尺寸
	 */

	@SerializedName("image_height")
	@DatabaseField(columnName = "image_height")
	public Long Height;

	/**
	 * 生成的缩放方式
	 */

	@SerializedName("match_side")
	@DatabaseField(columnName = "match_side")
	public Integer ScaleMethod;

	/**
	 * 来源
	 */

	@SerializedName("image_source")
	@DatabaseField(columnName = "image_source")
	public Integer Source;
}
