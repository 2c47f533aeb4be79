/*
 * Binds _IdsCacheExtra to the ORMLite table "iccacheextra"; only a serialization id is added.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "iccacheextra")
public class OIdsCacheExtra extends _IdsCacheExtra {

	private static final long serialVersionUID = 3055612862204916007L;

}
