/*
 * Binds _Advertise to the ORMLite table "advertise", adding only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "advertise")
public class OAdvertise extends _Advertise {

	private static final long serialVersionUID = -8495332633066856194L;

}
