/*
 * Binds _ExtraBShop to the ORMLite table "extra_bshop"; only a serialization id is added.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extra_bshop")
public class OExtraBShop extends _ExtraBShop {

	private static final long serialVersionUID = -2936052748091053054L;

}
