/*
 * Binds _ErrorCode to the ORMLite table "error" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "error")
public class OErrorCode extends _ErrorCode {

	private static final long serialVersionUID = 8579520800095965971L;

}
