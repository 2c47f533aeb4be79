/*
 * Holds one constant flag, IMAGE_CLICKABLE, fixed to true.
 */
package com.melvavex.hiicard.client.view.listitem;

public class ListTricky {

	public static final boolean IMAGE_CLICKABLE = true;

	public ListTricky() {
	}

}
