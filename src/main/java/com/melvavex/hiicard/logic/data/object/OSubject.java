/*
 * Maps the subject table; setId discards its value, so any id assigned through it is lost.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName="subject")
public class OSubject extends _Subject {

	private static final long serialVersionUID = 1305305262256348142L;

	@Override
	public Long getId() {
		// empty primary key
		return null;
	}

	@Override
	public void setId(Long value) {
		
	}

}
