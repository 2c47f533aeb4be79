/*
 * Binds _BizEvent to the ORMLite table "biz_ads", adding only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "biz_ads")
public class OBizEvent extends _BizEvent {

	private static final long serialVersionUID = 7265741371578832981L;

}
