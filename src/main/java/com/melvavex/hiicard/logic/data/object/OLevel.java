/*
 * Binds _Level to the ORMLite table "grade_rule" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "grade_rule")
public class OLevel extends _Level {

	private static final long serialVersionUID = -5818043002113777798L;

}
