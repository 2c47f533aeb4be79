/*
 * Defines a coupon class: its owning business, display fields, validity window, grant limits,
 * usable shops and usage counters, parsed by Gson and stored by ORMLite under the server id.
 * Relations are SERIALIZABLE fields, so the shop list and business are opaque bytes to queries,
 * while the counters are plain columns.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;
import java.util.List;

abstract class _CouponCls extends DataObject {
	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	/**
	 * The JSON key biz fills Brand, which is typed OBiz.
	 */
	@SerializedName("biz")
	@DatabaseField(columnName = "biz", dataType = DataType.SERIALIZABLE)
	public D<OBiz> Brand;

	@SerializedName("name")
	@DatabaseField(columnName = "name")
	public String Name;

	@SerializedName("logo")
	@DatabaseField(columnName = "logo")
	public String Logo;

	@SerializedName("image_url")
	@DatabaseField(columnName = "image_url")
	public String ImageUrl;

	@SerializedName("code")
	@DatabaseField(columnName = "code")
	public String CodeString;

	@SerializedName("url")
	@DatabaseField(columnName = "url")
	public String Url;

	/**
	 * The JSON key announce fills BizAnnoncement, and description fills Content, so the column
	 * names follow the JSON keys rather than the field names.
	 */
	@SerializedName("announce")
	@DatabaseField(columnName = "announce")
	public String BizAnnoncement;

	@SerializedName("description")
	@DatabaseField(columnName = "description")
	public String Content;

	@SerializedName("comments")
	@DatabaseField(columnName = "comments")
	public String Comments;

	@SerializedName("start_use_date")
	@DatabaseField(columnName = "start_use_date")
	public Date StartUseDate;

	@SerializedName("end_use_date")
	@DatabaseField(columnName = "end_use_date")
	public Date EndUseDate;

	/**
	 * GrantLimit and GrantCount are Strings, so any numeric check must parse them and handle null
	 * or non-numeric text.
	 */
	@SerializedName("grant_limit")
	@DatabaseField(columnName = "grant_limit")
	public String GrantLimit;

	@SerializedName("grant_count")
	@DatabaseField(columnName = "grant_count")
	public String GrantCount;

	/**
	 * The whole shop list is serialized into one column. CountUseableShops is a separate column,
	 * and nothing here checks it against the list size.
	 */
	@SerializedName("usable_shops")
	@DatabaseField(columnName = "usable_shops", dataType = DataType.SERIALIZABLE)
	public D<List<OBiz>> UseableShops;

	@SerializedName("near_shop")
	@DatabaseField(columnName = "near_shop", dataType = DataType.SERIALIZABLE)
	public D<OBiz> NearShop;

	/**
	 * This is a boxed Boolean, so it is null when the JSON omits it.
	 */
	@SerializedName("require_approval")
	@DatabaseField(columnName = "require_approval")
	public Boolean ApplyRequireApproval;

	@SerializedName("downloaded_count")
	@DatabaseField(columnName = "downloaded_count")
	public Integer CountDownloaded;

	@SerializedName("used_count")
	@DatabaseField(columnName = "used_count")
	public Integer CountUsed;

	@SerializedName("usable_shops_count")
	@DatabaseField(columnName = "usable_shops_count")
	public Integer CountUseableShops;

	@SerializedName("status")
	@DatabaseField(columnName = "status")
	public Integer Status;

	/**
	 * create_time and modify_time feed CreateDate and UpdateDate, and create_id and modify_id feed
	 * CreateId and UpdateId.
	 */
	@SerializedName("create_time")
	@DatabaseField(columnName = "create_time")
	public Date CreateDate;

	@SerializedName("modify_time")
	@DatabaseField(columnName = "modify_time")
	public Date UpdateDate;

	@SerializedName("create_id")
	@DatabaseField(columnName = "create_id")
	public Long CreateId;

	@SerializedName("modify_id")
	@DatabaseField(columnName = "modify_id")
	public Long UpdateId;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}

}
