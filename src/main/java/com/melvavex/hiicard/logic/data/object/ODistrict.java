/*
 * Binds _District to the ORMLite table "district", adding only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "district")
public class ODistrict extends _District {

	private static final long serialVersionUID = -3871367436692130820L;

}
