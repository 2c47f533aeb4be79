/*
 * Binds _AAA to the ORMLite table "aaa" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "aaa")
public class OAAA extends _AAA {

	private static final long serialVersionUID = 7855208944631078439L;

}
