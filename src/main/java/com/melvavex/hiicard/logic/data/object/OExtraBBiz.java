/*
 * Binds _ExtraBBiz to the ORMLite table "extra_bbiz" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extra_bbiz")
public class OExtraBBiz extends _ExtraBBiz {

	private static final long serialVersionUID = 2056866316649020055L;

}
