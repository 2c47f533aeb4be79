/*
 * Binds the hint_record table to the tip-record fields inherited from _TipsRecord.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "hint_record")
public class OTipsRecord extends _TipsRecord {

	private static final long serialVersionUID = -8585979857517054200L;

}
