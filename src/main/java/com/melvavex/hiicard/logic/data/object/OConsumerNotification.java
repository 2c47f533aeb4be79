/*
 * Binds _ConsumerNotification to the ORMLite table "notification", adding only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "notification")
public class OConsumerNotification extends _ConsumerNotification {

	private static final long serialVersionUID = 2942613419000884643L;

}
