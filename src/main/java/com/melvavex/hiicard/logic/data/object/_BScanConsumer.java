/*
 * Declares the fields of a consumer record: scanned code, name, trade authorization code, photo,
 * gender, birth date and membership. The membership is stored as a serialized OMember, and Id is
 * the primary key behind getId and setId.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IBScanConsumer;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;
import com.melvavex.hiicard.logic.enums.Gender;

import java.util.Date;

abstract class _BScanConsumer extends DataObject implements IBScanConsumer {

	@DatabaseField(columnName = "id", id = true)
	@SerializedName("id")
	public Long Id;

	/**
	 * The column and JSON key are "code", while the field is CodeString.
	 */
	@DatabaseField(columnName = "code")
	@SerializedName("code")
	public String CodeString;

	@DatabaseField(columnName = "name")
	@SerializedName("name")
	public String Name;

	@DatabaseField(columnName = "auth_code")
	@SerializedName("auth_code")
	public String TradeAuthCode;

	/**
	 * Maps the "thumbnail_url" column and key onto the field Photo.
	 */
	@DatabaseField(columnName = "thumbnail_url")
	@SerializedName("thumbnail_url")
	public String Photo;

	/**
	 * Gender is an enum, so ORMLite and Gson store and parse it by constant name; renaming a
	 * constant changes what is written and read.
	 */
	@DatabaseField(columnName = "gender")
	@SerializedName("gender")
	public Gender Gender;

	@DatabaseField(columnName = "birth_date")
	@SerializedName("birth_date")
	public Date BirthDate;

	@DatabaseField(columnName = "member", dataType = DataType.SERIALIZABLE)
	@SerializedName("member")
	public D<OMember> Membership;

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
