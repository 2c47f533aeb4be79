/*
 * Binds _IdsCache to the ORMLite table "iccache" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "iccache")
public class OIdsCache extends _IdsCache {

	private static final long serialVersionUID = 1001400601064932457L;

}
