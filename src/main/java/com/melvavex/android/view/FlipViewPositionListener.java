/*
 * A callback that receives the previous and the new position when a position change is reported.
 */
package com.melvavex.android.view;

public interface FlipViewPositionListener {
	public void onPositionChanged(int oldPosition, int newPosition);
}
