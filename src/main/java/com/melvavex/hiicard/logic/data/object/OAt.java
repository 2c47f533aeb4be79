/*
 * Binds _At to the ORMLite table "favorite" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "favorite")
public class OAt extends _At {

	private static final long serialVersionUID = -1107360587501040484L;

}
