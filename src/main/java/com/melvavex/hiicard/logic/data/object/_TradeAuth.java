/*
 * Stores an authorization code for a consumer with its creation time and lifetime in seconds,
 * mapped for Gson and ORMLite under matching key and column names.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.ITradeAuth;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

abstract class _TradeAuth extends DataObject implements ITradeAuth {

	/**
	 * generatedId lets ORMLite fill Id when the row is inserted, so a new object has a null Id
	 * until it is saved.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id", generatedId = true)
	public Long Id;

	@SerializedName("autho_code")
	@DatabaseField(columnName = "autho_code")
	public String AuthorizationCode;

	@SerializedName("create_time")
	@DatabaseField(columnName = "create_time")
	public Date CreateTime;

	@SerializedName("life_span")
	@DatabaseField(columnName = "life_span")
	public Long LifeSpanInSecond;

	@SerializedName("consumer_id")
	@DatabaseField(columnName = "consumer_id")
	public Long ConsumerOwnerId;

	@Override
	public Long getId() {
		return Id;
	}
	
	@Override
	public void setId(Long id){
		this.Id = id;
	}
}
