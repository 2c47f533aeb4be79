package com.melvavex.android.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

/** Reads the screen and preview sizes and sets the camera up for them. */
final class CameraConfigurationManager {

	private final Context mContext;
	private Point mScreenResolution;
	private Point mCameraResolution;

	CameraConfigurationManager(Context context) {
		mContext = context;
	}

	void initFromCameraParameters(Camera camera) {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		mScreenResolution = new Point(dm.widthPixels, dm.heightPixels);
		Camera.Size size = camera.getParameters().getPreviewSize();
		mCameraResolution = new Point(size.width, size.height);
	}

	void setDesiredCameraParameters(Camera camera) {
		// the camera is landscape: turn its preview upright on a portrait screen
		camera.setDisplayOrientation(isPortrait() ? 90 : 0);
	}

	Point getScreenResolution() {
		return mScreenResolution;
	}

	/** The size of the frames as handed on: turned when transposed for a portrait screen. */
	Point getCameraResolution(boolean portrait) {
		if (portrait) {
			return new Point(mCameraResolution.y, mCameraResolution.x);
		}
		return mCameraResolution;
	}

	boolean shouldTransposeData() {
		return isPortrait();
	}

	private boolean isPortrait() {
		return mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
	}
}
