/*
 * Holds a city's name, coordinates and two version counters as a Gson-parsed, ORMLite-stored row
 * keyed by the server id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.ICity;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

abstract class _City extends DataObject implements ICity {
	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	@SerializedName("name")
	@DatabaseField(columnName = "name")
	public String Name;

	@SerializedName("longitude")
	@DatabaseField(columnName = "longitude")
	public Double Longitude;

	@SerializedName("latitude")
	@DatabaseField(columnName = "latitude")
	public Double Latitude;

	/**
	 * The JSON key and column are create_date, while the field is CreateTime.
	 */
	@SerializedName("create_date")
	@DatabaseField(columnName = "create_date")
	public Date CreateTime;

	/**
	 * dis_v and bdis_v are stored as nullable Longs. This class only carries them and never
	 * compares them.
	 */
	@SerializedName("dis_v")
	@DatabaseField(columnName = "dis_v")
	public Long DistrictVersion;

	@SerializedName("bdis_v")
	@DatabaseField(columnName = "bdis_v")
	public Long BizDistrictVersion;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
