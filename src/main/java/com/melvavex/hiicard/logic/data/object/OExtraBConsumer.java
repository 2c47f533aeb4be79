/*
 * Binds _ExtraBConsumer to the ORMLite table "extra_bconsumer", adding only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extra_bconsumer")
public class OExtraBConsumer extends _ExtraBConsumer {

	private static final long serialVersionUID = 5375816599023905829L;

}
