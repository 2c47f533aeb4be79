/*
 * Binds _ExtraBBrand to the ORMLite table "extra_bbrand"; only a serialization id is added.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extra_bbrand")
public class OExtraBBrand extends _ExtraBBrand {

	private static final long serialVersionUID = -1681287480605938974L;

}
