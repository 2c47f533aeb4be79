/*
 * Frame size comes from the configuration manager for the current screen orientation. Mirroring
 * runs before transposing. The frame goes to the handler once, and the handler is then cleared, so
 * later frames are only logged until setHandler is called again.
 */
package com.melvavex.android.camera;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.melvavex.hiicard.client.BaseClientApp;

/**
 * Receives camera preview frames, optionally mirrors and transposes the data,
 * and sends it as a message to a handler.
 * 
 */
final class PreviewCallback implements Camera.PreviewCallback {

	private static final String TAG = PreviewCallback.class.getSimpleName();

	private final CameraConfigurationManager mConfigManager;
	private final boolean mUseOneShotPreviewCallback;
	private Handler mHandler;
	private int mMsgCode;

	PreviewCallback(CameraConfigurationManager configManager,
			boolean useOneShotPreviewCallback) {
		mConfigManager = configManager;
		mUseOneShotPreviewCallback = useOneShotPreviewCallback;
	}

	void setHandler(Handler previewHandler, int previewMessage) {
		this.mHandler = previewHandler;
		this.mMsgCode = previewMessage;
	}

	public void onPreviewFrame(byte[] data, Camera camera) {
		final boolean portrait = BaseClientApp.getApplication()
				.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;

		Point cameraResolution = mConfigManager
				.getCameraResolution(portrait);
		if (!mUseOneShotPreviewCallback) {
			// In repeating mode this removes the callback, so only one frame arrives per request.
			camera.setPreviewCallback(null);
		}
		if (mHandler != null) {
			byte[] resData = data;
			int w = cameraResolution.x;
			int h = cameraResolution.y;
			final boolean asMirror = CameraManager.get().isMirrorData();
			if(asMirror) {
				resData = mirrorData(resData, w, h);
			}
			final boolean transpose = mConfigManager.shouldTransposeData();
			if (transpose) {
				resData = transposeData(resData, h, w);
			}


			// The message carries the untransposed w and h even when the data was transposed.
			Message message = mHandler.obtainMessage(mMsgCode, w, h,
					resData);
			message.sendToTarget();
			mHandler = null;
		} else {
			Log.d(TAG, "Got preview callback, but no handler for it");
		}
	}

	/**
	 * Pixel (x,y) moves to row x, column height-1-y, a clockwise turn. For example, with width 3
	 * and height 2, data[0] lands at index 1. Only the first width*height bytes are written, and
	 * the rest stay zero.
	 */
	private byte[] transposeData(byte[] data, int width, int height) {
		byte[] rotatedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++)
				rotatedData[x * height + height - y - 1] = data[x + y * width];
		}
		return rotatedData;
	}

	/**
	 * Reverses each row of the first width*height bytes. With width 4, the byte at x=0 takes the
	 * one at x=3.
	 */
	private byte[] mirrorData(byte[] data, int width, int height) {
		byte[] mirroedData = new byte[data.length];
		for (int y = 0; y < height; y++) {
			final int off = y * width;
			for (int x = 0; x < width; x++) {
				mirroedData[off + x] = data[off + width - x - 1];
			}
		}
		return mirroedData;
	}
}
