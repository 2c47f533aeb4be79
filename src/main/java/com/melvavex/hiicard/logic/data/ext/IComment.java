/*
 * Gives a comment's root and base ids as boxed Longs, and its message mode.
 */
package com.melvavex.hiicard.logic.data.ext;

public interface IComment {
	Long getRootId();
	Long getBaseId();
	int getMsgMode();
}
