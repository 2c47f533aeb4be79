/*
 * Maps a comment row and works out its place in a thread from root and base ids. Stored ids are
 * used first and ids of the resolved linked comments second.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiicard.logic.datainfra.D;

@DatabaseTable(tableName = "comment")
public class OComment extends _Comment {

	private static final long serialVersionUID = 3747050984166854405L;

	@Override
	public Long getRootId() {
		Long rootId = this.RootId;
		// A zero id counts as missing, like null, and the linked Root comment then supplies the
		// id.
		if (rootId == null || rootId == 0) {
			final OComment root = D.getTyped(this.Root, OComment.class);
			if (root == null) {
				rootId = null;
			} else {
				rootId = root.Id;
			}
		}
		return rootId;
	}

	@Override
	public Long getBaseId() {
		Long baseId = this.BaseId;
		// The same fallback as the root: a null or zero BaseId is replaced by the Id of the
		// resolved Base comment.
		if (baseId == null || baseId == 0) {
			final OComment base = D.getTyped(this.Base, OComment.class);
			if (base == null) {
				baseId = null;
			} else {
				baseId = base.Id;
			}
		}
		return baseId;
	}
	
	@Override
	public int getMsgMode() {
		// Mode 0 means there is no root or this comment is the root. Mode 1 means a reply straight
		// to the root, with no base or a base equal to the root. Mode 2 means a reply to a comment
		// that is not the root. Example: Id 7, RootId 3 and BaseId 5 gives 2.
		int mode = 0;
		final Long rootId = this.getRootId();
		if (rootId == null || rootId.equals(this.Id)) {
			mode = 0;
		} else {
			final Long baseId = this.getBaseId();
			if (baseId == null || baseId.equals(rootId)) {
				mode = 1;
			} else {
				mode = 2;
			}
		}
		return mode;
	}
	
}
