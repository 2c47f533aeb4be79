/*
 * Maps an event row in "ads" whose coordinates come from the linked near shop rather than from
 * fields of its own.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiicard.logic.datainfra.D;

@DatabaseTable(tableName = "ads")
public class OEvent extends _Event {

	private static final long serialVersionUID = -8874945974692272708L;

	@Override
	public Double getLatitude() {
		// Null when no near shop resolves. The shop is resolved again on each call.
		final OBiz nearshop = D.getTyped(this.NearShop, OBiz.class);
		return nearshop == null ? null : nearshop.Latitude;
	}
	
	@Override
	public Double getLongitude() {
		// Mirrors getLatitude, resolving the near shop once more.
		final OBiz nearshop = D.getTyped(this.NearShop, OBiz.class);
		return nearshop == null ? null : nearshop.Longitude;
	}

	@Override
	public String getName() {
		return this.Name;
	}
	
	@Override
	public void putFieldByString(String fieldName, String text) {
		// The "near_shop" text becomes a business reference; every other field goes to the
		// parent's parsing.
		if ("near_shop".equals(fieldName)) {
			this.NearShop = new D<OBiz>(text);
		} else {
			super.putFieldByString(fieldName, text);
		}
	}
	
	@Override
	public void extraFilter() {		
		// NearShop is cleared before the parent's filter step runs.
		this.NearShop = null;
		super.extraFilter();		
	}

}
