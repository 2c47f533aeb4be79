/*
 * Binds _Member to the ORMLite table "biz_member" and adds only a serialization id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "biz_member")
public class OMember extends _Member {

	private static final long serialVersionUID = -2148649412180929729L;

}
