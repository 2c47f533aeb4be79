/*
 * Binds _Cate to the ORMLite table "cat" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "cat")
public class OCate extends _Cate {

	private static final long serialVersionUID = -7801464872657537980L;

}
