/*
 * Contract for opening a camera and reporting whether it is free and mirrored.
 */
package com.melvavex.android.camera;

import android.hardware.Camera;

public interface IOpenCamera {
	Camera open();

	boolean isFree();

	boolean isMirror();
}
