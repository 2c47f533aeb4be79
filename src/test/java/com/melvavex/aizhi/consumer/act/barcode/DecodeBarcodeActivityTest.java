/*
 * Runs the barcode scan screen end to end: the app's services and start are set up, the screen is
 * started for a result from a bare activity, and preview frames are fed by hand. The camera is
 * swapped for one opened through Robolectric's shadow camera. A blank frame must leave the screen
 * running. A frame with a freshly made QR code is then fed until the screen finishes, and its
 * result must carry the code's text.
 */
package com.melvavex.aizhi.consumer.act.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvavex.R;
import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.android.camera.CameraManager;
import com.melvavex.android.camera.IOpenCamera;
import com.melvavex.hiicard.utils.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class DecodeBarcodeActivityTest {

	/**
	 * Set inside the IOpenCamera callback, so the test can reach the camera the screen opened.
	 */
	private Camera mCamera;

	@Test
	public void scansFramesUntilAQrCodeAndReturnsItsText() throws Exception {
		AppHost.registerServices();
		AppStart.start();
		// a silent phone: no beep (raw/beep is empty, which Robolectric's MediaPlayer rejects)
		Activity login = Robolectric.buildActivity(Activity.class).setup().get();
		((AudioManager) login.getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);

		// started for a result, as the login screen does
		login.startActivityForResult(new Intent().setClass(login, DecodeBarcodeActivity.class), 7);
		// The scan screen is built from the very intent the startActivityForResult call produced.
		Intent started = shadowOf(login).getNextStartedActivityForResult().intent;
		ActivityController<DecodeBarcodeActivity> ctl = Robolectric.buildActivity(DecodeBarcodeActivity.class, started).setup();
		DecodeBarcodeActivity scan = ctl.get();

		// the camera opens when the preview surface is there
		CameraManager.get().setOpenCamera(new IOpenCamera() {
			public Camera open() {
				return mCamera = Camera.open();
			}
			public boolean isFree() {
				return true;
			}
			public boolean isMirror() {
				return false;
			}
		});
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(
				(SurfaceView) scan.findViewById(R.id.preview_view)).getFakeSurfaceHolder();
		// The callbacks are copied first, so the loop does not fail if a callback changes the
		// holder's list.
		for (SurfaceHolder.Callback cb : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			cb.surfaceCreated(holder);
		}
		// Frames are built to the preview size the opened camera reports.
		Camera.Size size = mCamera.getParameters().getPreviewSize();

		// a frame with no code: still scanning
		shadowOf(mCamera).invokePreviewCallback(frame(size.width, size.height, null));
		runMainLooper(500);
		assertFalse(scan.isFinishing());

		// the next frames hold a code: its text comes back
		String text = "member-" + System.nanoTime();
		byte[] coded = frame(size.width, size.height, text);
		long end = System.currentTimeMillis() + 10000;
		// One frame may be missed by the decoding thread, so the same frame is fed about every 100
		// ms for up to ten seconds.
		while (!scan.isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(mCamera).invokePreviewCallback(coded);
			runMainLooper(100);
		}
		assertTrue(scan.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
		assertEquals(text, shadowOf(scan).getResultIntent().getStringExtra("context"));
		// Pausing comes before AppStart.stop.
		ctl.pause(); // ends the decoding thread
		AppStart.stop();
	}

	// a white NV21 preview frame, with the QR code of the text (if any) in its middle
	private static byte[] frame(int width, int height, String text) throws Exception {
		// NV21 holds width*height luma bytes and then half as many chroma bytes: for 640x480 that
		// is 307200 + 153600 = 460800.
		byte[] data = new byte[width * height * 3 / 2];
		Arrays.fill(data, (byte) 0xff);
		// Luma 0xff is white and chroma 0x80 carries no colour, so the blank frame is plain white.
		Arrays.fill(data, width * height, data.length, (byte) 0x80);
		if (text != null) {
			BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
			// The matrix is centered: for a 640x480 frame and a 200x200 matrix, left is
			// (640-200)/2 = 220 and top is (480-200)/2 = 140.
			int left = (width - m.getWidth()) / 2;
			int top = (height - m.getHeight()) / 2;
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) {
					if (m.get(x, y)) {
						// Only luma bytes are set to 0, which is black, so the code is drawn in
						// brightness alone.
						data[(top + y) * width + left + x] = 0;
					}
				}
			}
		}
		return data;
	}

	/**
	 * Idles the main looper at least once and then every 20 ms until ms have passed, so work
	 * posted back from other threads gets run.
	 */
	private static void runMainLooper(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		} while (System.currentTimeMillis() < end);
	}
}
