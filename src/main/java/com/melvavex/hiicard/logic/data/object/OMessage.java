/*
 * Binds _Message to the ORMLite table "mail", adding only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mail")
public class OMessage extends _Message {

	private static final long serialVersionUID = -3950882211188972797L;

}
