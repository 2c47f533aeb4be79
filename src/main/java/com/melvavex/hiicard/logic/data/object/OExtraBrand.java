/*
 * Binds _ExtraBrand to the ORMLite table "extra_brand"; only a serialization id is added.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extra_brand")
public class OExtraBrand extends _ExtraBrand {

	private static final long serialVersionUID = 8434315203645996037L;

}
