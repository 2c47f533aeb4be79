/*
 * Declares the shared columns of a table-backed record: a Long primary key, a single Long and a
 * Long list, and a single ODevice and an ODevice list. Each field carries both an ORMLite column
 * name and a Gson key, and the D-wrapped fields are stored as serialized blobs.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.List;

abstract class _AAA extends DataObject
{

	/**
	 * Setting id = true makes this the primary key that getId and setId read and write.
	 */
	@DatabaseField(columnName = "id", id = true)
	@SerializedName("id")
	public Long Id;

	@DatabaseField(columnName = "prime")
	@SerializedName("prime")
	public Long Prime;

	@DatabaseField(columnName = "comp", dataType = DataType.SERIALIZABLE)
	@SerializedName("comp")
	public D<ODevice> Component;

	@DatabaseField(columnName = "primes", dataType = DataType.SERIALIZABLE)
	@SerializedName("primes")
	public D<List<Long>> PrimeArray;

	@DatabaseField(columnName = "comps", dataType = DataType.SERIALIZABLE)
	@SerializedName("comps")
	public D<List<ODevice>> ComponentArray;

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
