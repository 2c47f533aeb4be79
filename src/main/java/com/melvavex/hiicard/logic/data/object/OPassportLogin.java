/*
 * Maps the passport_login table; ids are neither reported nor stored, since getId returns null and
 * setId ignores its argument.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "passport_login")
public class OPassportLogin extends _PassportLogin {

	private static final long serialVersionUID = -1702727066957398290L;

	@Override
	public Long getId() {
		return null;
	}

	@Override
	public void setId(Long value) {
		
	}

}
