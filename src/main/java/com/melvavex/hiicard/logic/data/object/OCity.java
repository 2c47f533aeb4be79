/*
 * Maps a city row and presents it as a location.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiutils.utils.SimpleLocation;

@DatabaseTable(tableName = "city")
public class OCity extends _City {

	private static final long serialVersionUID = 7932587395246996307L;

	@Override
	public SimpleLocation getLocation() {
		final SimpleLocation loc = new SimpleLocation();
		loc.Latitude = this.Latitude;
		loc.Longitude = this.Longitude;
		// The city name stands in as the address. Each call builds a new SimpleLocation, so
		// changing the result does not touch this row.
		loc.Address = this.Name;
		return loc;
	}

}
