/*
 * Describes one line of a trade: the product as a D wrapper of OProduct JSON, price, count, total,
 * tax, measure and unit, two memos, original price, discount and base total, mapped for Gson and
 * ORMLite under matching key and column names.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.ITradeLine;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.math.BigDecimal;

abstract class _TradeLine extends DataObject implements ITradeLine {

	/**
	 * Despite its name, this field holds the trade_id column and is not marked id or generatedId,
	 * so TableDef finds no primary column in these fields. No getId or setId is declared, so the
	 * abstract getId from DataObject is left for a concrete subclass.
	 */
	@SerializedName("trade_id")
	@DatabaseField(columnName = "trade_id")
	public Long Id;

	@SerializedName("line_num")
	@DatabaseField(columnName = "line_num")
	public Integer LineNum;

	@SerializedName("product")
	@DatabaseField(columnName = "product", dataType = DataType.SERIALIZABLE)
	public D<OProduct> Product;

	@SerializedName("inshop_code")
	@DatabaseField(columnName = "inshop_code")
	public String InshopCode;

	@SerializedName("price")
	@DatabaseField(columnName = "price")
	public BigDecimal Price;

	@SerializedName("p_count")
	@DatabaseField(columnName = "p_count")
	public BigDecimal ProductCount;

	@SerializedName("total")
	@DatabaseField(columnName = "total")
	public BigDecimal Total;

	@SerializedName("tax")
	@DatabaseField(columnName = "tax")
	public BigDecimal Tax;

	@SerializedName("measure")
	@DatabaseField(columnName = "measure")
	public String Measure;

	@SerializedName("unit")
	@DatabaseField(columnName = "unit")
	public BigDecimal ChargeUnit;

	@SerializedName("cmemo")
	@DatabaseField(columnName = "cmemo")
	public String Cmemo;

	@SerializedName("bmemo")
	@DatabaseField(columnName = "bmemo")
	public String Bmemo;

	@SerializedName("original_price")
	@DatabaseField(columnName = "original_price")
	public BigDecimal OriginalPrice;

	@SerializedName("discount")
	@DatabaseField(columnName = "discount")
	public BigDecimal Discount;

	@SerializedName("base_total")
	@DatabaseField(columnName = "base_total")
	public BigDecimal BaseTotal;
}
