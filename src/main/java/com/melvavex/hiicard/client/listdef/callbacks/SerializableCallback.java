/*
 * Serializable base for callbacks; each instance takes the next number from a static counter.
 */
package com.melvavex.hiicard.client.listdef.callbacks;

import java.io.Serializable;

public class SerializableCallback implements Serializable {

	private static int sIndex = 0;
	private int mIndex = sIndex++;

}
