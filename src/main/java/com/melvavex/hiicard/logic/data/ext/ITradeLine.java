/*
 * Gives a trade line's auto-complete flag and whether it is valid.
 */
package com.melvavex.hiicard.logic.data.ext;

public interface ITradeLine {
	boolean AutoComplete();
	boolean IsValid();
}
