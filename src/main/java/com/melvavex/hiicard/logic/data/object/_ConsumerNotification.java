/*
 * Holds a snapshot of per-category counts for a consumer plus the time they were requested, parsed
 * by Gson and kept in ORMLite. Unlike the server-keyed objects, its key is generated by the
 * database.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

abstract class _ConsumerNotification extends DataObject {
	/**
	 * With generatedId set and allowGeneratedIdInsert left unset, ORMLite's create ignores any Id
	 * already set, for example from JSON, and writes the generated key back into this field.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id", generatedId = true)
	public Long Id;

	@SerializedName("coupon_count")
	@DatabaseField(columnName = "coupon_count")
	public Integer CouponCount;

	@SerializedName("score_count")
	@DatabaseField(columnName = "score_count")
	public Integer ScoreCount;

	@SerializedName("fans_count")
	@DatabaseField(columnName = "fans_count")
	public Integer FansCount;

	@SerializedName("card_count")
	@DatabaseField(columnName = "card_count")
	public Integer CardCount;

	/**
	 * The JSON key sign_count feeds CheckInCount.
	 */
	@SerializedName("sign_count")
	@DatabaseField(columnName = "sign_count")
	public Integer CheckInCount;

	@SerializedName("trade_count")
	@DatabaseField(columnName = "trade_count")
	public Integer TradeCount;

	@SerializedName("comment_count")
	@DatabaseField(columnName = "comment_count")
	public Integer CommentCount;

	@SerializedName("mail_count")
	@DatabaseField(columnName = "mail_count")
	public Integer MailCount;

	@SerializedName("prepaid_count")
	@DatabaseField(columnName = "prepaid_count")
	public Integer PrepaidCount;

	@SerializedName("honor_count")
	@DatabaseField(columnName = "honor_count")
	public Integer HonorCount;

	@SerializedName("member_count")
	@DatabaseField(columnName = "member_count")
	public Integer MemberCount;

	/**
	 * The JSON key and column are time, while the field is RequstTime.
	 */
	@SerializedName("time")
	@DatabaseField(columnName = "time")
	public Date RequstTime;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
