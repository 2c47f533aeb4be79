/*
 * Binds _ExtraPassport to the ORMLite table "extra_passport"; only a serialization id is added.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extra_passport")
public class OExtraPassport extends _ExtraPassport {

	private static final long serialVersionUID = -2376900047329908680L;

}
