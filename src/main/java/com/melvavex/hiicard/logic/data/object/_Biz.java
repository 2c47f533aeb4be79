/*
 * Extends the passport mapping with business details: contact person, phone, fax, email, homepage,
 * logo, license link, categories, creator id, VIP and public flags, and a VIP benefit text. The
 * categories are stored as a serialized list of OCate, and the other fields are plain columns.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IBiz;
import com.melvavex.hiicard.logic.datainfra.D;

import java.util.List;

abstract class _Biz extends OPassport implements IBiz {
	@DatabaseField(columnName = "contact_person")
	@SerializedName("contact_person")
	public String BizContact;

	@DatabaseField(columnName = "bphone")
	@SerializedName("bphone")
	public String BizPhone;

	@DatabaseField(columnName = "bfax")
	@SerializedName("bfax")
	public String BizFax;

	@DatabaseField(columnName = "bemail")
	@SerializedName("bemail")
	public String BizEmail;

	@DatabaseField(columnName = "bhomepage")
	@SerializedName("bhomepage")
	public String BizHomepage;

	@DatabaseField(columnName = "logo_url")
	@SerializedName("logo_url")
	public String Logo;

	/**
	 * Holds the license under the "license" column and key, even though the field name ends in
	 * Url.
	 */
	@DatabaseField(columnName = "license")
	@SerializedName("license")
	public String BizLicenseUrl;
	
	@DatabaseField(columnName = "cats", dataType = DataType.SERIALIZABLE)
	@SerializedName("cats")
	public D<List<OCate>> Category;

	@DatabaseField(columnName = "creator_id")
	@SerializedName("creator_id")
	public Long CreatorId;

	/**
	 * IsVip and IsPublic are Boolean wrappers, so they stay null when the column or key is absent.
	 */
	@DatabaseField(columnName = "is_vip")
	@SerializedName("is_vip")
	public Boolean IsVip;

	@DatabaseField(columnName = "is_public")
	@SerializedName("is_public")
	public Boolean IsPublic;

	@DatabaseField(columnName = "member_benefits")
	@SerializedName("member_benefits")
	public String VipBenifit;
}
