/*
 * Holds a district's name and coordinates, as a Gson-parsed, ORMLite-stored row keyed by the
 * server id. It ties the district to a city both through the queryable CityId column and through a
 * serialized OCity.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

abstract class _District extends DataObject {
	@SerializedName("id")
	@DatabaseField(columnName = "id", id = true)
	public Long Id;

	@SerializedName("city_id")
	@DatabaseField(columnName = "city_id")
	public Long CityId;

	/**
	 * Only CityId can filter districts by city. City is stored as bytes and isn't kept in step
	 * with CityId here.
	 */
	@SerializedName("city")
	@DatabaseField(columnName = "city", dataType = DataType.SERIALIZABLE)
	public D<OCity> City;

	@SerializedName("name")
	@DatabaseField(columnName = "name")
	public String Name;

	@SerializedName("longitude")
	@DatabaseField(columnName = "longitude")
	public Double Longitude;

	@SerializedName("latitude")
	@DatabaseField(columnName = "latitude")
	public Double Latitude;

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}
}
