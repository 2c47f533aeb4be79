/*
 * Holds a business's score conversion settings as one row, keyed by a server-supplied id, read
 * from JSON through Gson and stored through ORMLite.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.math.BigDecimal;
import java.util.Date;

abstract class _BizSetting extends DataObject {

	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	@SerializedName("shop_id")
	@DatabaseField(columnName = "shop_id")
	public Long ShopId;

	@SerializedName("biz")
	@DatabaseField(columnName = "biz", dataType = DataType.SERIALIZABLE)
	public D<OBiz> Biz;

	@SerializedName("create_time")
	@DatabaseField(columnName = "create_time")
	public Date CreateTime;

	/**
	 * BigDecimal keeps the decimal rate exact, and no arithmetic is done on it here. The JSON key
	 * is score_per_yuan_on_buy while the field is OnBuyScoreRate.
	 */
	@SerializedName("score_per_yuan_on_buy")
	@DatabaseField(columnName = "score_per_yuan_on_buy")
	public BigDecimal OnBuyScoreRate;

	/**
	 * The JSON key yuan_per_score_on_use feeds OnPayScoreRate. Keep the names in both annotations
	 * unchanged, or stored rows and parsed JSON stop matching.
	 */
	@SerializedName("yuan_per_score_on_use")
	@DatabaseField(columnName = "yuan_per_score_on_use")
	public BigDecimal OnPayScoreRate;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
