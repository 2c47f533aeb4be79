package com.melvavex.hiicard.client.act;

/**
 * Mutable holder for one public handled flag, false until someone sets it.
 */
public class InvokeParam {
	public boolean handled;
}
