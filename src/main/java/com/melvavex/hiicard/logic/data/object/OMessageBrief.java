/*
 * Binds _MessageBrief to the ORMLite table "mail_brief"; only a serialization id is added.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "mail_brief")
public class OMessageBrief extends _MessageBrief {

	private static final long serialVersionUID = -8839850725354346467L;

}
