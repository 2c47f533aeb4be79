/*
 * Bundles the three values that onActivityResult receives into one mutable object, so they can be
 * passed along together.
 */
package com.melvavex.hiicard.client.act;

import android.content.Intent;

/**
 * The arguments of an onActivityResult call
 */
public class ActResParam {
	public int requestCode;
	public int resultCode;
	public Intent data;

	public ActResParam(int requestCode, int resultCode, Intent data) {
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
	}
}
