/*
 * Describes one membership card held by a consumer at a business, parsed from JSON by Gson and
 * cached as an ORMLite row keyed by the server's id. The related business and owner each appear
 * twice: as plain id columns, and as SERIALIZABLE fields stored as serialized bytes in a single
 * column.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.ICard;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.math.BigDecimal;
import java.util.Date;

abstract class _Card extends DataObject implements ICard {
	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	@SerializedName("cardclass_id")
	@DatabaseField(columnName = "cardclass_id")
	public Long ClassId;

	/**
	 * BizId is a queryable column, while Biz below is serialized bytes that ORMLite can't filter
	 * on. Nothing in this class keeps the two in step.
	 */
	@SerializedName("biz_id")
	@DatabaseField(columnName = "biz_id")
	public Long BizId;

	@SerializedName("biz")
	@DatabaseField(columnName = "biz", dataType = DataType.SERIALIZABLE)
	public D<OBiz> Biz;

	@SerializedName("name")
	@DatabaseField(columnName = "name")
	public String Name;

	@SerializedName("description")
	@DatabaseField(columnName = "description")
	public String Description;

	@SerializedName("logo")
	@DatabaseField(columnName = "logo")
	public String Logo;

	@SerializedName("front_image_url")
	@DatabaseField(columnName = "front_image_url")
	public String FrontFace;

	@SerializedName("back_image_url")
	@DatabaseField(columnName = "back_image_url")
	public String BackFace;

	/**
	 * OwnerId mirrors Owner in the same way, so a query for a consumer's cards has to use this
	 * column.
	 */
	@SerializedName("consumer_id")
	@DatabaseField(columnName = "consumer_id")
	public Long OwnerId;

	@SerializedName("consumer")
	@DatabaseField(columnName = "consumer", dataType = DataType.SERIALIZABLE)
	public D<OPassportMini> Owner;

	/**
	 * BigDecimal keeps the score exact. The field stays null when the JSON omits it.
	 */
	@SerializedName("score")
	@DatabaseField(columnName = "score")
	public BigDecimal Score;

	@SerializedName("code")
	@DatabaseField(columnName = "code")
	public String Code;

	@SerializedName("code_format")
	@DatabaseField(columnName = "code_format")
	public String Format;

	@SerializedName("expire_date")
	@DatabaseField(columnName = "expire_date")
	public Date ExpireDate;

	/**
	 * Status is a raw Integer whose values aren't defined in this class.
	 */
	@SerializedName("status")
	@DatabaseField(columnName = "status")
	public Integer Status;

	@SerializedName("create_time")
	@DatabaseField(columnName = "create_time")
	public Date CreateDate;

	@SerializedName("create_id")
	@DatabaseField(columnName = "create_id")
	public Long CreateId;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
