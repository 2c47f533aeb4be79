/*
 * Holds a consumption count in Times and a sum in Amount for a biz_id and consumer_id pair, with
 * Id mapped to trade_id. No getId is declared, so a concrete subclass must supply the one
 * DataObject leaves abstract.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.math.BigDecimal;

abstract class _TradeStat extends DataObject {

	@SerializedName("trade_id")
	@DatabaseField(columnName = "trade_id")
	public Long Id;

	@SerializedName("biz_id")
	@DatabaseField(columnName = "biz_id")
	public Long BizId;

	@SerializedName("consumer_id")
	@DatabaseField(columnName = "consumer_id")
	public Long ConsumerId;

	@SerializedName("consume_times")
	@DatabaseField(columnName = "consume_times")
	public Integer Times;

	@SerializedName("total_consume")
	@DatabaseField(columnName = "total_consume")
	public BigDecimal Amount;
}
