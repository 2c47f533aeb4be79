/*
 * Binds _History to the ORMLite table "history", adding only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "history")
public class OHistory extends _History {

	private static final long serialVersionUID = 4566807081370866032L;

}
