/*
 * Declares a business district record with its city and district ids, the district itself as a
 * serialized ODistrict, a name and a coordinate pair, keyed by Id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

abstract class _BizDistrict extends DataObject {
	
	@DatabaseField(columnName = "id", id = true)
	@SerializedName("id")
	public Long Id;

	@DatabaseField(columnName = "city_id")
	@SerializedName("city_id")
	public Long CityId;

	/**
	 * DistrictId is kept as its own column next to the serialized District, so the id can be read
	 * without decoding the object.
	 */
	@DatabaseField(columnName = "district_id")
	@SerializedName("district_id")
	public Long DistrictId;

	@DatabaseField(columnName = "district", dataType = DataType.SERIALIZABLE)
	@SerializedName("district")
	public D<ODistrict> District;

	@DatabaseField(columnName = "name")
	@SerializedName("name")
	public String Name;

	/**
	 * Latitude and Longitude are Double wrappers and may be null when a coordinate is not set.
	 */
	@DatabaseField(columnName = "latitude")
	@SerializedName("latitude")
	public Double Latitude;

	@DatabaseField(columnName = "longitude")
	@SerializedName("longitude")
	public Double Longitude;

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
