/*
 * Gives a passport's snapshot string and its type as a boxed Integer.
 */
package com.melvavex.hiicard.logic.data.ext;

/**
 * <defpre>Nullable</defpre>
 *
 */
public interface IPassportMini {
	String getSnapshot();
	Integer getType();
}
