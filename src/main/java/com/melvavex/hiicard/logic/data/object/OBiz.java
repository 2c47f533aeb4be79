/*
 * Maps a business row in "biz". Its location comes from the shared OPassport helper, and its
 * snapshot is Photo with no fallback.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiutils.utils.SimpleLocation;

@DatabaseTable(tableName = "biz")
public class OBiz extends _Biz {

	private static final long serialVersionUID = 8937989485215461117L;

	@Override
	public SimpleLocation getLocation() {	
		return OPassport.getLocation(this);
	}

	@Override
	public String getSnapshot() {
		return this.Photo;
	}

	@Override
	public Integer getType() {
		// Returns the stored Type, while OBrand and OConsumer return fixed values.
		return this.Type;
	}


	@Override
	public Boolean getIsVip() {
		// Returned as stored, with no fallback to VIP benefit text as OBrand uses.
		return this.IsVip;
	}

}
