/*
 * Maps a "b_scan_consumer" row and splits it into a consumer passport and its extra record, both
 * keyed by this row's Id.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "b_scan_consumer")
public class OBScanConsumer extends _BScanConsumer {

	private static final long serialVersionUID = -503923604816249000L;

	@Override
	public void split(OConsumer passport, OExtraBConsumer extra) {
		passport.Id = this.Id;
		passport.Name = this.Name;
		// BirthDate goes into the consumer's Birthday field; the other copied fields keep the same
		// names.
		passport.Birthday = this.BirthDate;
		passport.Gender = this.Gender;
		passport.Photo = this.Photo;
		passport.CodeString = this.CodeString;	
		extra.Id = this.Id;
		// Only Membership goes to the extra record, and both targets must be non-null.
		extra.Membership = this.Membership;
	}

}
