/*
 * Maps the "localsetting" row and rebuilds the last fixed location from its stored latitude,
 * longitude and address.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiutils.utils.SimpleLocation;

@DatabaseTable(tableName = "localsetting")
public class OLocalSetting extends _LocalSetting {
	private static final long serialVersionUID = 8707125986746237998L;

	@Override
	public SimpleLocation getLastLocationFix() {
		SimpleLocation sloc = null;
		final Double lati = this.LastFixedLatitude;
		// Returns null unless both latitude and longitude are set. The address may be null and is
		// copied as it is.
		if (lati != null) {
			final Double longit = this.LastFixedLongitude;
			if (longit != null) {	
				final String lastAddress = this.LastFixedAddress;
				sloc = new SimpleLocation(lati, longit);
				sloc.Address = lastAddress;
			}
		}
		return sloc;
	}

}
