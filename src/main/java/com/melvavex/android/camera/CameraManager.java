/*
 * A process-wide singleton that init creates and get returns, null until init has run. Calls go in
 * this order: openDriver with a surface, startPreview, frame and focus requests only while
 * previewing, stopPreview, then closeDriver. Each request gives a one-shot callback its handler
 * and message id, and stopPreview clears both callbacks so no message arrives after stopping. The
 * framing rect is computed lazily from the screen size and reset whenever a camera is opened.
 */
package com.melvavex.android.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;

/** The one camera of the scanner: opens it, runs its preview and hands frames to a handler. */
public final class CameraManager {

	/**
	 * Bounds in screen pixels for the framing rect's width and height.
	 */
	private static final int MIN_FRAME_WIDTH = 240;
	private static final int MIN_FRAME_HEIGHT = 240;
	private static final int MAX_FRAME_WIDTH = 480;
	private static final int MAX_FRAME_HEIGHT = 360;
	/**
	 * Wait after a focus finishes before the requesting handler is told, which spaces out the
	 * focus loop.
	 */
	private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;

	private static CameraManager sCameraManager;

	private final CameraConfigurationManager mConfigManager;
	private final PreviewCallback mPreviewCallback;
	private final AutoFocusCallback mAutoFocusCallback;
	private IOpenCamera mOpenCamera;
	private Camera mCamera;
	private Rect mFramingRect;
	private boolean mPreviewing;

	public static void init(Context context) {
		// Later calls keep the first instance and its context.
		if (sCameraManager == null) {
			sCameraManager = new CameraManager(context);
		}
	}

	public static CameraManager get() {
		return sCameraManager;
	}

	private CameraManager(Context context) {
		mConfigManager = new CameraConfigurationManager(context);
		mPreviewCallback = new PreviewCallback(mConfigManager, true);
		mAutoFocusCallback = new AutoFocusCallback();
	}

	/** The opener of the camera; null opens the default one. */
	public void setOpenCamera(IOpenCamera opener) {
		mOpenCamera = opener;
	}

	public boolean isMirrorData() {
		return mOpenCamera != null && mOpenCamera.isMirror();
	}

	public void openDriver(SurfaceHolder holder) throws IOException {
		if (mCamera == null) {
			// The opener is read only here, so setOpenCamera must come before openDriver to take
			// effect.
			mCamera = mOpenCamera != null ? mOpenCamera.open() : Camera.open();
			if (mCamera == null) {
				throw new IOException("no camera");
			}
			mCamera.setPreviewDisplay(holder);
			mConfigManager.initFromCameraParameters(mCamera);
			mConfigManager.setDesiredCameraParameters(mCamera);
			// Cleared so the next getFramingRect recomputes from the screen size just read.
			mFramingRect = null;
		}
	}

	public void closeDriver() {
		if (mCamera != null) {
			mCamera.release();
			mCamera = null;
		}
	}

	public void startPreview() {
		if (mCamera != null && !mPreviewing) {
			mCamera.startPreview();
			mPreviewing = true;
		}
	}

	public void stopPreview() {
		if (mCamera != null && mPreviewing) {
			mCamera.stopPreview();
			// Clearing both handlers means a frame or focus callback that is still pending sends
			// nothing.
			mPreviewCallback.setHandler(null, 0);
			mAutoFocusCallback.setHandler(null, 0);
			mPreviewing = false;
		}
	}

	/** The next preview frame goes to the handler as message "what" (arg1, arg2: width, height; obj: data). */
	public void requestPreviewFrame(Handler handler, int what) {
		if (mCamera != null && mPreviewing) {
			// The handler is set before the callback is registered, so the frame always has a
			// target.
			mPreviewCallback.setHandler(handler, what);
			mCamera.setOneShotPreviewCallback(mPreviewCallback);
		}
	}

	/** Focuses, then sends "what" to the handler a while later. */
	public void requestAutoFocus(Handler handler, int what) {
		if (mCamera != null && mPreviewing) {
			mAutoFocusCallback.setHandler(handler, what);
			// One focus run produces one delayed message. The caller repeats by asking again.
			mCamera.autoFocus(mAutoFocusCallback);
		}
	}

	/** The part of the screen to put the code in. */
	public Rect getFramingRect() {
		if (mFramingRect == null) {
			Point screen = mConfigManager.getScreenResolution();
			// Returns null until a camera is open and the screen size is known, and nothing is
			// cached then.
			if (mCamera == null || screen == null) {
				return null;
			}
			// Example: a 720x1280 screen gives 540, clamped to 480, and 960, clamped to 360. Then
			// left = 120 and top = 460, so the rect is (120, 460, 600, 820).
			int width = clamp(screen.x * 3 / 4, MIN_FRAME_WIDTH, MAX_FRAME_WIDTH);
			int height = clamp(screen.y * 3 / 4, MIN_FRAME_HEIGHT, MAX_FRAME_HEIGHT);
			int left = (screen.x - width) / 2;
			int top = (screen.y - height) / 2;
			mFramingRect = new Rect(left, top, left + width, top + height);
		}
		return mFramingRect;
	}

	/** The framing rect's part of a frame of the given size. */
	public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
		Rect rect = getFramingRect();
		Point screen = mConfigManager.getScreenResolution();
		// Scales the screen rect into frame pixels. Example: a 640-wide frame on a 720 screen maps
		// left 120 to 106 and right 600 to 533, with truncating division. This needs a non-null
		// framing rect, so a camera must be open.
		int left = rect.left * width / screen.x;
		int right = rect.right * width / screen.x;
		int top = rect.top * height / screen.y;
		int bottom = rect.bottom * height / screen.y;
		return new PlanarYUVLuminanceSource(data, width, height, left, top,
				right - left, bottom - top, false);
	}

	private static int clamp(int v, int min, int max) {
		return v < min ? min : (v > max ? max : v);
	}

	private static final class AutoFocusCallback implements Camera.AutoFocusCallback {
		private Handler mHandler;
		private int mWhat;

		void setHandler(Handler handler, int what) {
			mHandler = handler;
			mWhat = what;
		}

		public void onAutoFocus(boolean success, Camera camera) {
			if (mHandler != null) {
				// obj carries the focus success flag. Clearing mHandler makes sure each request
				// yields at most one message.
				mHandler.sendMessageDelayed(mHandler.obtainMessage(mWhat, success), AUTO_FOCUS_INTERVAL_MS);
				mHandler = null;
			}
		}
	}
}
