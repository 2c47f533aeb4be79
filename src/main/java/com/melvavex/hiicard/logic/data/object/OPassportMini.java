/*
 * Maps the passport_simple table and exposes the stored Type field and the Photo field, which
 * serves as the snapshot image.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "passport_simple")
public class OPassportMini extends _PassportMini {

	private static final long serialVersionUID = -427771140938839227L;

	@Override
	public Integer getType() {
		return Type;
	}

	@Override
	public String getSnapshot() {
		return Photo;
	}

}
