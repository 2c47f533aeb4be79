/*
 * Defines an abstract binding of a local user to an account on a sharing site, mapped to JSON with
 * Gson and to a table with ORMLite. It holds the site code and the user's id on that site, plus
 * OAuth values: access token, token secret and verifier, all stored as plain text columns.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

@SuppressWarnings("unused")
abstract class _ShareBind extends DataObject {

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}

	/**
	 * The key is generated by the database and written back by ORMLite after a create.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id", generatedId = true)
	public Long Id;

	@SerializedName("user_id")
	@DatabaseField(columnName = "user_id")
	public Long UserId;

	/**
	 * An integer code whose values this class does not decode.
	 */
	@SerializedName("share_site")
	@DatabaseField(columnName = "share_site")
	public Integer ShareSite;

	@SerializedName("site_user_id")
	@DatabaseField(columnName = "site_user_id")
	public String SiteUserId;

	@SerializedName("oauth_token_secret")
	@DatabaseField(columnName = "oauth_token_secret")
	public String OauthTokenSecret;

	@SerializedName("access_token")
	@DatabaseField(columnName = "access_token")
	public String AccessToken;

	@SerializedName("oauth_verifier")
	@DatabaseField(columnName = "oauth_verifier")
	public String OauthVerifier;
}
