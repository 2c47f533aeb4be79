/*
 * Binds _ExtraEvent to the ORMLite table "extra_event", adding only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extra_event")
public class OExtraEvent extends _ExtraEvent {

	private static final long serialVersionUID = 8071205325728910292L;

}
