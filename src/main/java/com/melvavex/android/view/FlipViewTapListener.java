/*
 * A callback given the tapped FlipView and an X value, returning a boolean to its caller.
 */
package com.melvavex.android.view;

public interface FlipViewTapListener {
	public boolean onTap(FlipView view, int X);
}
