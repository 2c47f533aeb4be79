/*
 * Maps extra business data and turns its integer member flag into a boolean.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "extra_biz")
public class OExtraBiz extends _ExtraBiz {

	private static final long serialVersionUID = -6979925207027889963L;

	public boolean isMember() {
		// Only an IsMemberInt of 1 means member; null or any other value gives false.
		boolean member = true;
		if (this.IsMemberInt != null) {
			member = this.IsMemberInt == 1;
		} else {
			member = false;
		}
		return member;
	}

}
