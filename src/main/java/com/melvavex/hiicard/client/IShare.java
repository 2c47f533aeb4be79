/*
 * Sends a Weibo post with text, an image name and coordinates.
 */
package com.melvavex.hiicard.client;

import android.content.Context;

public interface IShare {
	boolean sendWeibo(Context context, String msg, String imageName, Double latitude, Double longitude);
}
