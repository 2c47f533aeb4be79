/*
 * Describes one coupon issued to a consumer from a coupon class, with its code, grant date and use
 * record, as a Gson-parsed, ORMLite-stored row keyed by the server id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

abstract class _Coupon extends DataObject {
	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	@SerializedName("couponclass")
	@DatabaseField(columnName = "couponclass", dataType = DataType.SERIALIZABLE)
	public D<OCouponCls> CouponClass;

	@SerializedName("consumer")
	@DatabaseField(columnName = "consumer", dataType = DataType.SERIALIZABLE)
	public D<OPassportMini> Owner;

	@SerializedName("code")
	@DatabaseField(columnName = "code")
	public String CodeString;

	@SerializedName("grant_time")
	@DatabaseField(columnName = "grant_time")
	public Date GrantDate;

	/**
	 * This is a boxed Boolean, so it is null when the JSON leaves out used, and unboxing it
	 * directly throws a NullPointerException.
	 */
	@SerializedName("used")
	@DatabaseField(columnName = "used")
	public Boolean Used;

	/**
	 * The trade that used the coupon is serialized whole into one column, so coupons can't be
	 * looked up by trade through a column query.
	 */
	@SerializedName("use_trade")
	@DatabaseField(columnName = "use_trade", dataType = DataType.SERIALIZABLE)
	public D<OTrade> UseTrade;

	@SerializedName("use_date")
	@DatabaseField(columnName = "use_date")
	public Date UseDate;

	@SerializedName("status")
	@DatabaseField(columnName = "status")
	public Integer Status;

	@SerializedName("create_time")
	@DatabaseField(columnName = "create_time")
	public Date CreateDate;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
