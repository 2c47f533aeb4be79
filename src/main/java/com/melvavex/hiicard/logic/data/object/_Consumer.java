/*
 * Extends OPassport with a consumer's profile fields for Gson and ORMLite. The key and id
 * accessors aren't declared here, and ORMLite also maps annotated superclass fields into the same
 * table.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IConsumer;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.enums.Astrology;
import com.melvavex.hiicard.logic.enums.BloodType;
import com.melvavex.hiicard.logic.enums.Gender;

import java.util.Date;

abstract class _Consumer extends OPassport implements IConsumer {
	@SerializedName("nickname")
	@DatabaseField(columnName = "nickname")
	public String Nickname;

	@SerializedName("birth_date")
	@DatabaseField(columnName = "birth_date")
	public Date Birthday;

	@SerializedName("emotion")
	@DatabaseField(columnName = "emotion")
	public String Emotion;

	@SerializedName("resident_id")
	@DatabaseField(columnName = "resident_id")
	public String ResidentId;

	/**
	 * ORMLite stores enums by constant name by default, so renaming a constant in Astrology,
	 * BloodType or Gender stops it matching old rows. Each field is named like its type, so inside
	 * this class a bare name in an expression refers to the field.
	 */
	@SerializedName("astrology")
	@DatabaseField(columnName = "astrology")
	public Astrology Astrology;

	@SerializedName("blood_type")
	@DatabaseField(columnName = "blood_type")
	public BloodType BloodType;

	@SerializedName("gender")
	@DatabaseField(columnName = "gender")
	public Gender Gender;

	@SerializedName("level")
	@DatabaseField(columnName = "level")
	public Long Level;

	/**
	 * The JSON key is exp and the column is _exp.
	 */
	@SerializedName("exp")
	@DatabaseField(columnName = "_exp")
	public Double Expirence;

	@SerializedName("member")
	@DatabaseField(columnName = "member", dataType = DataType.SERIALIZABLE)
	public D<OMember> Membership;

	@SerializedName("create_date")
	@DatabaseField(columnName = "create_date")
	public Date CreateDate;

	@SerializedName("comments")
	@DatabaseField(columnName = "comments")
	public String Comments;
}
