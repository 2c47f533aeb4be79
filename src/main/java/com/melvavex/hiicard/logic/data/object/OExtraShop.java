/*
 * Binds _ExtraShop to the ORMLite table "extra_shop" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extra_shop")
public class OExtraShop extends _ExtraShop {

	private static final long serialVersionUID = -9067320718363518637L;

}
