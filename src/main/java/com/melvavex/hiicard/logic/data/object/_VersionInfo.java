/*
 * Describes one published app version: app name and readable name, numeric code and version name,
 * update date, description, an MD5 string and a download address, mapped for Gson and ORMLite by
 * key and column name.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

/**
 * 
 * 版本信息
 * 
 */
abstract class _VersionInfo extends DataObject {

	/**
	 * generatedId, so ORMLite fills Id when the row is inserted; it stays null on a new object
	 * until then.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id", generatedId = true)
	public Long Id;

	@SerializedName("app_name")
	@DatabaseField(columnName = "app_name")
	public String AppName;
	
	@SerializedName("app_readable_name")
	@DatabaseField(columnName = "app_readable_name")
	public String AppReadableName;
	
	
	@SerializedName("vcode")
	@DatabaseField(columnName = "vcode")
	public Integer VersionCode;

	@SerializedName("vname")
	@DatabaseField(columnName = "vname")
	public String VersionName;

	@SerializedName("update_date")
	@DatabaseField(columnName = "update_date")
	public Date UpdateDate;

	@SerializedName("description")
	@DatabaseField(columnName = "description")
	public String Description;

	@SerializedName("md5")
	@DatabaseField(columnName = "md5")
	public String Md5;

	@SerializedName("address")
	@DatabaseField(columnName = "address")
	public String DownloadAddress;

	@Override
	public Long getId() {
		return Id;
	}
	
	@Override
	public void setId(Long id){
		this.Id = id;
	}

}
