/*
 * Binds _Feedback to the ORMLite table "feedback" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "feedback")
public class OFeedback extends _Feedback {

	private static final long serialVersionUID = 2165671300283537990L;

}
