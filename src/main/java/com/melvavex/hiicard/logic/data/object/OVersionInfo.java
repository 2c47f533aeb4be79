/*
 * Binds the version table to the version fields inherited from _VersionInfo.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="version")
public class OVersionInfo extends _VersionInfo {
	private static final long serialVersionUID = -248388784918539304L;
}
