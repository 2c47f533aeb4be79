/*
 * Binds the weibo_bind table to the share-binding fields inherited from _ShareBind.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "weibo_bind")
public class OShareBind extends _ShareBind {

	private static final long serialVersionUID = -8112966361874746793L;

}
