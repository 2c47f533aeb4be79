/*
 * Formats the string resource act_something with the text of resource actRes as its single
 * argument.
 */
package com.melvavex.android;

import android.content.Context;

public class ContextHelper {
	public static String getActionString(Context cxt, int actRes,
			int act_something) {
		String act = cxt.getResources().getString(actRes);
		return cxt.getResources().getString(act_something, act);
	}
}
