/*
 * Binds _Device to the ORMLite table "device" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "device")
public class ODevice extends _Device {

	private static final long serialVersionUID = -8122455986180648021L;

}
