/*
 * Gives a card's display name and logo and whether it contains a face.
 */
package com.melvavex.hiicard.logic.data.ext;

public interface ICard {
	String getDisplayName();
	String getDisplayLogo();
	boolean containsFace();
}
