/*
 * Declares a record that pairs a business, as a serialized OPassportMini, with a coupon class, as
 * a serialized OCouponCls, keyed by Id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

abstract class _BizCouponCls extends DataObject {
	
	@DatabaseField(columnName = "id", id = true)
	@SerializedName("id")
	public Long Id;

	/**
	 * Both references are stored whole in their columns rather than as foreign keys to other
	 * tables.
	 */
	@DatabaseField(columnName = "biz", dataType = DataType.SERIALIZABLE)
	@SerializedName("biz")
	public D<OPassportMini> Biz;

	@DatabaseField(columnName = "couponclass", dataType = DataType.SERIALIZABLE)
	@SerializedName("couponclass")
	public D<OCouponCls> CouponClass;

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
