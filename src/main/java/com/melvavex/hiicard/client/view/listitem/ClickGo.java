/*
 * Three choices passed to fillPassportImage by the holders here, which pass Data or None.
 */
package com.melvavex.hiicard.client.view.listitem;

public enum ClickGo {
	None, Image, Data
}
