/*
 * Holds one trade record as public fields. Gson reads and writes them under the @SerializedName
 * keys, and ORMLite stores them under the columnName values, which match those keys here. Nested
 * objects and lists are kept as D wrappers holding JSON text, saved whole in a SERIALIZABLE
 * column, so reading one back needs D.getTyped or getAsType with the right type. TableDef and
 * DataObject address fields by column name, so get("total_price") reaches PayCash although the
 * Java names differ.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.ITrade;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 
 * 对应打印清单、交易记录
 *
 */
abstract class _Trade extends DataObject implements ITrade {

	/**
	 * Marked id rather than generatedId, so the database does not assign the key on insert; it
	 * must be set, through setId or this field, before the record is stored.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	@SerializedName("create_time")
	@DatabaseField(columnName = "create_time")
	public Date CreateTime;

	@SerializedName("device")
	@DatabaseField(columnName = "device", dataType = DataType.SERIALIZABLE)
	public D<ODevice> Device;

	@SerializedName("device_code")
	@DatabaseField(columnName = "device_code")
	public String DeviceCode;

	@SerializedName("running_number")
	@DatabaseField(columnName = "running_number")
	public String RunningNumber;

	@SerializedName("line_count")
	@DatabaseField(columnName = "line_count")
	public Integer LineCount;

	/**
	 * Stored apart from LineCount, and nothing in this class keeps the count in step with the size
	 * of the list.
	 */
	@SerializedName("lines")
	@DatabaseField(columnName = "lines", dataType = DataType.SERIALIZABLE)
	public D<List<OTradeLine>> Lines;

	@SerializedName("is_manual")
	@DatabaseField(columnName = "is_manual")
	public Boolean Manual;

	@SerializedName("c_note")
	@DatabaseField(columnName = "c_note")
	public String CNote;

	/**
	 * Column and JSON key are comment while the Java name is BNote, so map-style access through
	 * get and put must use comment.
	 */
	@SerializedName("comment")
	@DatabaseField(columnName = "comment")
	public String BNote;

	/**
	 * Several money fields differ from their keys, such as total_price to PayCash and prepaid to
	 * NewDeposit; makeValueMap results and get and put calls use the key, never the Java name.
	 */
	@SerializedName("total_price")
	@DatabaseField(columnName = "total_price")
	public BigDecimal PayCash;

	@SerializedName("prepaid")
	@DatabaseField(columnName = "prepaid")
	public BigDecimal NewDeposit;

	@SerializedName("score")
	@DatabaseField(columnName = "score")
	public BigDecimal NewScore;

	@SerializedName("currency")
	@DatabaseField(columnName = "currency")
	public String Currency;

	@SerializedName("used_score")
	@DatabaseField(columnName = "used_score")
	public BigDecimal PayScore;

	@SerializedName("saved_money")
	@DatabaseField(columnName = "saved_money")
	public BigDecimal PayScoreAsMoney;

	@SerializedName("used_prepaid")
	@DatabaseField(columnName = "used_prepaid")
	public BigDecimal PayDeposit;

	@SerializedName("membership")
	@DatabaseField(columnName = "membership", dataType = DataType.SERIALIZABLE)
	public D<OMember> Membership;

	@SerializedName("operator")
	@DatabaseField(columnName = "operator", dataType = DataType.SERIALIZABLE)
	public D<OPassportMini> Operator;

	@SerializedName("consumer")
	@DatabaseField(columnName = "consumer", dataType = DataType.SERIALIZABLE)
	public D<OPassportMini> Consumer;

	@SerializedName("biz")
	@DatabaseField(columnName = "biz", dataType = DataType.SERIALIZABLE)
	public D<OPassportMini> Biz;

	@SerializedName("status")
	@DatabaseField(columnName = "status")
	public Integer Status;

	@SerializedName("biz_grant_password")
	@DatabaseField(columnName = "biz_grant_password")
	public String AdminAuth;

	@SerializedName("consumer_id")
	@DatabaseField(columnName = "consumer_id")
	public Long ConsumerId;

	@SerializedName("pay_token")
	@DatabaseField(columnName = "pay_token")
	public String ConsumerAuth;

	@SerializedName("ext_id")
	@DatabaseField(columnName = "ext_id")
	public String ExternalId;

	@SerializedName("ext_id_type")
	@DatabaseField(columnName = "ext_id_type")
	public String ExternalType;

	@SerializedName("used_coupons")
	@DatabaseField(columnName = "used_coupons", dataType = DataType.SERIALIZABLE)
	public D<List<OCoupon>> UseCoupon;

	@SerializedName("coupon_ids")
	@DatabaseField(columnName = "coupon_ids", dataType = DataType.SERIALIZABLE)
	public D<List<Long>> UseCouponIds;

	@SerializedName("base_total")
	@DatabaseField(columnName = "base_total")
	public BigDecimal BaseTotal;

	@SerializedName("base_id")
	@DatabaseField(columnName = "base_id")
	public Long BaseId;

	@Override
	public Long getId() {
		return Id;
	}
	
	@Override
	public void setId(Long id){
		this.Id = id;
	}

}
