/*
 * Binds _BizDistrict to the ORMLite table "bd" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "bd")
public class OBizDistrict extends _BizDistrict {

	private static final long serialVersionUID = -4182913429933365116L;

}
