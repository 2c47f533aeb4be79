/*
 * Maps the passport table to a profile with name, photo and coordinates. The static getLocation
 * copies Latitude, Longitude and Address from any _Passport into a new SimpleLocation; the
 * instance getLocation and OShop both reuse it. Validity and the compatible name both rest on the
 * Name field, and Photo serves as the snapshot.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.StringUtils;

@DatabaseTable(tableName="passport")
public class OPassport extends _Passport {

	private static final long serialVersionUID = -5686712672634653255L;

	public static SimpleLocation getLocation(_Passport pp) {
		SimpleLocation sloc = new SimpleLocation();
		sloc.Latitude = pp.Latitude;
		sloc.Longitude = pp.Longitude;
		sloc.Address = pp.Address;
		return sloc;
	}
	
	@Override
	public String getSnapshot() {
		return Photo;
	}

	@Override
	public SimpleLocation getLocation() {
		return getLocation(this);
	}

	@Override
	public Double getLatitude() {
		return Latitude;
	}

	@Override
	public Double getLongitude() {
		return Longitude;
	}

	@Override
	public String getName() {
		return Name;
	}

	@Override
	public boolean valid() {
		// Example: a Name of null or "" makes the passport invalid, while "A" makes it valid.
		return !StringUtils.isEmpty(getName());
	}

	@Override
	public String getCompatibleName() {
		return Name;
	}

	@Override
	public void setCompatibleName(String name) {
		Name = name;
	}
}
