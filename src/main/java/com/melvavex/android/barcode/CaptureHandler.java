/*
 * Runs one scan session on the thread that owns this handler. The constructor starts a decoding
 * thread and the camera preview, and each round asks CameraManager for one preview frame, which
 * goes to that thread. The thread answers with decode_succeeded or decode_failed. A failure asks
 * for the next frame, a success hands the Result and a bitmap of the searched area to the host,
 * and return_scan_result finishes the host activity. mState gates the autofocus loop and restarts,
 * and quitSynchronously ends the session.
 */
package com.melvavex.android.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import com.melvavex.R;
import com.melvavex.android.barcode.utils.IDecodeHost;
import com.melvavex.android.camera.CameraManager;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/**
 * Runs the scan of a decode host: asks the camera for frames, has a decoding
 * thread look for a code in each, and hands a found code to the host.
 */
public class CaptureHandler extends Handler {

	/**
	 * Key under which the grey bitmap of the searched area travels in the success message's data
	 * bundle.
	 */
	private static final String BARCODE_BITMAP = "barcode_bitmap";

	/**
	 * PREVIEW means a frame is out for decoding and autofocus repeats. SUCCESS means idle after a
	 * hit, and a restart is allowed. DONE means stopped or the camera failed, and nothing
	 * restarts.
	 */
	private enum State {
		PREVIEW, SUCCESS, DONE
	}

	private final IDecodeHost mHost;
	private final DecodeThread mDecodeThread;
	private State mState;

	public CaptureHandler(IDecodeHost host, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		mHost = host;
		mDecodeThread = new DecodeThread(decodeFormats, characterSet);
		mDecodeThread.start();
		// Starts at SUCCESS because restartPreviewAndDecode only acts from SUCCESS, so this is
		// what lets the first round begin.
		mState = State.SUCCESS;
		try {
			CameraManager.get().startPreview();
		} catch (RuntimeException e) {
			// With DONE set and an early return, no frame is requested and the session never
			// starts.
			mState = State.DONE;
			onDeviceFail();
			return;
		}
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case R.id.auto_focus:
			// focus again while scanning
			if (mState == State.PREVIEW) {
				// auto_focus comes back from CameraManager after its delay. Refocusing only in
				// PREVIEW ends the loop once a code is found or the scan stops.
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
			}
			break;
		case R.id.restart_preview:
			restartPreviewAndDecode();
			break;
		case R.id.decode_succeeded:
			// Leaving PREVIEW stops the autofocus loop, and SUCCESS lets a later restart_preview
			// begin a new round.
			mState = State.SUCCESS;
			onCalcSuccess();
			Bitmap barcode = message.getData().getParcelable(BARCODE_BITMAP);
			mHost.handleDecode((Result) message.obj, barcode);
			break;
		case R.id.decode_failed:
			// no code in that frame: try the next one
			mState = State.PREVIEW;
			onCalcFail();
			requestDecode();
			break;
		// The host posts this once it has built its reply, and obj must be that Intent.
		case R.id.return_scan_result:
			Activity act = mHost.getHost();
			act.setResult(Activity.RESULT_OK, (Intent) message.obj);
			act.finish();
			break;
		}
	}

	/** Stops the preview and the decoding thread; returns when the thread is over. */
	public void quitSynchronously() {
		// DONE is set first, so focus messages that arrive during shutdown do not refocus.
		mState = State.DONE;
		CameraManager.get().stopPreview();
		// getHandler waits until the thread's looper exists, so the quit message cannot be lost.
		Message.obtain(mDecodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			mDecodeThread.join();
		} catch (InterruptedException e) {
			// go on
		}
		// Drops answers the thread posted before quitting, so none reach the host after shutdown.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		if (mState == State.SUCCESS) {
			mState = State.PREVIEW;
			// Focus and the viewfinder reset only if the frame request worked. On failure,
			// requestDecode has already set DONE.
			if (requestDecode()) {
				CameraManager.get().requestAutoFocus(this, R.id.auto_focus);
				mHost.getViewfinderView().drawViewfinder();
			}
		}
	}

	// asks the camera for the next frame to decode
	private boolean requestDecode() {
		try {
			CameraManager.get().requestPreviewFrame(mDecodeThread.getHandler(), R.id.decode);
		} catch (RuntimeException e) {
			mState = State.DONE;
			onDeviceFail();
			return false;
		}
		onCalcStart();
		return true;
	}

	/** A frame has been asked for decoding. */
	protected void onCalcStart() {
	}

	/** A code was found. */
	protected void onCalcSuccess() {
	}

	/** No code in the frame. */
	protected void onCalcFail() {
	}

	/** The camera failed. */
	protected void onDeviceFail() {
	}

	/**
	 * Has its own looper for decode and quit messages, and only this thread uses mReader.
	 */
	private final class DecodeThread extends Thread {
		private final MultiFormatReader mReader = new MultiFormatReader();
		/**
		 * Counted down once mHandler exists, so callers of getHandler on other threads wait
		 * instead of reading null.
		 */
		private final CountDownLatch mReady = new CountDownLatch(1);
		private Handler mHandler;

		DecodeThread(Vector<BarcodeFormat> decodeFormats, String characterSet) {
			Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
			// A null or empty list sets no format hint, which leaves ZXing's MultiFormatReader to
			// try all its formats.
			if (decodeFormats != null && !decodeFormats.isEmpty()) {
				hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
			}
			if (characterSet != null) {
				hints.put(DecodeHintType.CHARACTER_SET, characterSet);
			}
			// The reader calls this on the decoding thread, which is why addPossibleResultPoint is
			// synchronized.
			hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, new ResultPointCallback() {
				public void foundPossibleResultPoint(ResultPoint point) {
					mHost.getViewfinderView().addPossibleResultPoint(point);
				}
			});
			mReader.setHints(hints);
		}

		Handler getHandler() {
			try {
				mReady.await();
			} catch (InterruptedException e) {
				// go on
			}
			return mHandler;
		}

		@Override
		public void run() {
			Looper.prepare();
			mHandler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					if (message.what == R.id.decode) {
						// arg1 and arg2 carry the frame's width and height, following
						// requestPreviewFrame's contract.
						decode((byte[]) message.obj, message.arg1, message.arg2);
					} else if (message.what == R.id.quit) {
						Looper.myLooper().quit();
					}
				}
			};
			mReady.countDown();
			Looper.loop();
		}

		private void decode(byte[] data, int width, int height) {
			PlanarYUVLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
			Result rawResult = null;
			try {
				rawResult = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			} catch (ReaderException e) {
				// no code
			} finally {
				// Resetting after every attempt keeps state from this frame from carrying into the
				// next.
				mReader.reset();
			}
			if (rawResult != null) {
				Message message = Message.obtain(CaptureHandler.this, R.id.decode_succeeded, rawResult);
				Bundle bundle = new Bundle();
				bundle.putParcelable(BARCODE_BITMAP, toBitmap(source));
				message.setData(bundle);
				message.sendToTarget();
			} else {
				Message.obtain(CaptureHandler.this, R.id.decode_failed).sendToTarget();
			}
		}

		// the searched part of the frame as a grey, drawable bitmap
		private Bitmap toBitmap(PlanarYUVLuminanceSource source) {
			int width = source.getWidth();
			int height = source.getHeight();
			byte[] lum = source.getMatrix();
			int[] pixels = new int[width * height];
			for (int i = 0; i < pixels.length; i++) {
				// Example: byte -1 becomes 255 after & 0xff, and 255 times 0x010101 gives
				// 0xffffff, which is opaque white. Byte 0x40 gives 0xff404040, a dark grey.
				pixels[i] = 0xff000000 | (lum[i] & 0xff) * 0x010101;
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			return bitmap;
		}
	}
}
