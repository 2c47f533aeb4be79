/*
 * Declares the stored and JSON-mapped fields of an account. These cover the sign-in name,
 * sub-account, password and token, sign-on preferences, lock-screen settings, last sign-on date,
 * organization id and the linked passport. Column names and JSON keys match field by field, and Id
 * is the primary key behind getId and setId.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IAccount;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

abstract class _Account extends DataObject  implements IAccount {

	@DatabaseField(columnName = "id", id = true)
	@SerializedName("id")
	public Long Id;

	@DatabaseField(columnName = "account")
	@SerializedName("account")
	public String AccountName;

	@DatabaseField(columnName = "sub_account")
	@SerializedName("sub_account")
	public String SubAccount;

	@DatabaseField(columnName = "password")
	@SerializedName("password")
	public String Password;

	/**
	 * The Boolean flags are wrapper types, so a missing column or JSON key leaves them null rather
	 * than false.
	 */
	@DatabaseField(columnName = "auto_sign_on")
	@SerializedName("auto_sign_on")
	public Boolean AutoSignOn;

	@DatabaseField(columnName = "rem_pwd")
	@SerializedName("rem_pwd")
	public Boolean RemPassword;

	@DatabaseField(columnName = "lock_screen")
	@SerializedName("lock_screen")
	public Boolean LockScreen;

	@DatabaseField(columnName = "lock_screen_time")
	@SerializedName("lock_screen_time")
	public Date LockScreenTime;

	@DatabaseField(columnName = "default_account")
	@SerializedName("default_account")
	public Boolean DefaultAccount;

	@DatabaseField(columnName = "token")
	@SerializedName("token")
	public String Token;

	@DatabaseField(columnName = "last_sign_on_date")
	@SerializedName("last_sign_on_date")
	public Date LastSignOnDate;

	@DatabaseField(columnName = "org_id")
	@SerializedName("org_id")
	public Long OrgId;

	/**
	 * The passport is kept whole as a serialized D wrapper in one column rather than as a
	 * foreign-key row, so it loads together with the account.
	 */
	@DatabaseField(columnName = "passport", dataType = DataType.SERIALIZABLE)
	@SerializedName("passport")
	public D<OPassport> Passport;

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
