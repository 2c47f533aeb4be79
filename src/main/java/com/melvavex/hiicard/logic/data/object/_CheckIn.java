/*
 * Records one check-in by a consumer at a shop, with the coupon and score it produced, as a
 * Gson-parsed, ORMLite-stored row keyed by the server id. Every related object is a SERIALIZABLE
 * field, so none of them can be queried by column.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.ICheckIn;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.math.BigDecimal;
import java.util.Date;

abstract class _CheckIn extends DataObject implements ICheckIn {
	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	@SerializedName("coupon")
	@DatabaseField(columnName = "coupon", dataType = DataType.SERIALIZABLE)
	public D<OCoupon> NewCoupon;

	@SerializedName("consumer")
	@DatabaseField(columnName = "consumer", dataType = DataType.SERIALIZABLE)
	public D<OPassport> Consumer;

	@SerializedName("shop")
	@DatabaseField(columnName = "shop", dataType = DataType.SERIALIZABLE)
	public D<OBiz> Shop;

	/**
	 * This has the same OBiz type as Shop but is read from the separate JSON key biz, so the two
	 * are filled independently and may differ.
	 */
	@SerializedName("biz")
	@DatabaseField(columnName = "biz", dataType = DataType.SERIALIZABLE)
	public D<OBiz> ShopAsBiz;

	@SerializedName("score")
	@DatabaseField(columnName = "score")
	public BigDecimal NewScore;

	@SerializedName("create_time")
	@DatabaseField(columnName = "create_time")
	public Date CreateTime;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
