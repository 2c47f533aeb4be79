/*
 * Adds barcode scanning to a host activity, which must call onActivityCreate, onActivityResume and
 * onActivityPause from its own lifecycle. Resume resets the viewfinder, prepares the beep and
 * starts capture. The camera opens at once if the preview surface still exists, or else from the
 * surface callback once the surface is created. Opening it builds a CaptureHandler that reports
 * decode progress to an optional IScan listener, and decoded barcodes come back through
 * handleDecode to the subclass's onResult. Pause quits the handler and closes the camera;
 * subclasses choose the formats to decode.
 */
package com.melvavex.hiicard.client.actapp.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melvavex.R;
import com.melvavex.android.ActivityFinishListener;
import com.melvavex.android.barcode.CaptureHandler;
import com.melvavex.android.barcode.utils.BarcodeUtils;
import com.melvavex.android.barcode.utils.IDecodeHost;
import com.melvavex.android.barcode.utils.ViewfinderView;
import com.melvavex.android.camera.CameraManager;
import com.melvavex.hiicard.client.BaseClientApp;

import java.io.IOException;
import java.util.Vector;

/** Activity的扫描码辅助方法，通过它实现条码扫描功能  */
public abstract class ActivityScanHelper implements IDecodeHost {

	/**
	 * Beep volume passed to MediaPlayer.setVolume for both channels, on its 0 to 1 scale.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	/**
	 * Vibration length in milliseconds after a decode that comes with an image.
	 */
	private static final long VIBRATE_DURATION = 200L;

	private CaptureHandler mCaptureHandler;
	private Result mLastResult;
	/**
	 * True while the preview surface exists; it decides whether captureStart opens the camera
	 * directly or waits for surfaceCreated.
	 */
	private boolean mHasSurface;
	/**
	 * Set only after the camera driver opens, and cleared when opening fails or the surface is
	 * destroyed; read through deviceOk.
	 */
	private boolean mDeviceOk = false;
	private IScan mIScan;

	private Vector<BarcodeFormat> mDecodeFormats;
	private String mCharacterSet;
	private ViewfinderView mViewfinderView;
	private SurfaceView mSurfaceView;
	private SurfaceHolderCallback mSurfaceHolderCallback;

	private boolean mPlayBeep;
	private boolean mVibrate;
	private MediaPlayer mMediaPlayer;
	private Activity mHolder;

	public ActivityScanHelper(Activity act) {
		mHolder = act;
	}

	/**
	 * Must run after the host's content view is set, because it looks up the viewfinder slot and
	 * the preview surface by id; the new viewfinder fills the slot.
	 */
	public void onActivityCreate() {
		// 初始化CameraManager
		CameraManager.init(BaseClientApp.getInstance());
		// 设置摄像头打开器
		CameraManager cm = CameraManager.get();
		cm.setOpenCamera(BaseClientApp.getInstance().createCameraOpener());
		
		FrameLayout vfvSlot = (FrameLayout) mHolder.findViewById(R.id.viewfinder_view);
		mSurfaceView = (SurfaceView) mHolder.findViewById(R.id.preview_view);
		mViewfinderView = new ViewfinderView(mHolder);
		vfvSlot.addView(mViewfinderView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		// Clears capture state so the first resume waits for the surface and builds a new handler.
		mCaptureHandler = null;
		mLastResult = null;
		mHasSurface = false;

	}

	public void onActivityResume() {
		resetStatusView();
		mPlayBeep = true;
		// 非正常铃声模式（静音或振动）时不播放提示音
		if (mPlayBeep) {
			AudioManager audioService = (AudioManager) mHolder
					.getSystemService(Context.AUDIO_SERVICE);
			// Silent and vibrate ringer modes turn the beep off for this resume, while vibration
			// stays on in every mode.
			if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
				mPlayBeep = false;
			}
		}
		mVibrate = true;
		initBeepSound();
		captureStart();

	}

	public void onActivityPause() {
		 captureStop();
	}
	
	private void captureStart() {
		SurfaceHolder surfaceHolder = mSurfaceView.getHolder();
		if (mHasSurface) {
			// The activity was paused but not stopped, so the surface still
			// exists. Therefore
			// surfaceCreated() won't be called, so init the camera here.
			initCamera(surfaceHolder);
		} else {
			// Install the callback and wait for surfaceCreated() to init the
			// camera.
			mSurfaceHolderCallback = new SurfaceHolderCallback();
			surfaceHolder.addCallback(mSurfaceHolderCallback);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		// The format list is rebuilt on every start and filled in by the subclass.
		mDecodeFormats = new Vector<BarcodeFormat>();
		registerDecodeFormats(mDecodeFormats);

		mCharacterSet = null;
	}

	/**
	 * quitSynchronously stops the handler before the camera driver is closed, and nulling it makes
	 * the next initCamera build a fresh handler.
	 */
	private void captureStop() {
		if (mCaptureHandler != null) {
			mCaptureHandler.quitSynchronously();
			mCaptureHandler = null;
		}
		CameraManager.get().closeDriver();
	}

	protected abstract void registerDecodeFormats(
			Vector<BarcodeFormat> decodeFormats);

	private class SurfaceHolderCallback implements SurfaceHolder.Callback {

		public void surfaceCreated(SurfaceHolder holder) {
			if (!mHasSurface) {
				mHasSurface = true;
				initCamera(holder);
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			mHasSurface = false;
			mDeviceOk = false;
			if (mIScan != null) {
				mIScan.deviceLost();
			}
		}

		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {}

	}

	/**
	 * Both failure kinds show the camera error dialog, mark the device not ok and report
	 * deviceLost, and no handler is built after a failure.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
			mDeviceOk = true;
			if(mIScan != null) {
				mIScan.deviceConnected();
			}
		} catch (IOException ioe) {
			displayFrameworkBugMessageAndExit();
			mDeviceOk = false;
			if(mIScan != null) {
				mIScan.deviceLost();
			}
			return;
		} catch (RuntimeException e) {
			mDeviceOk = false;
			if(mIScan != null) {
				mIScan.deviceLost();
			}
			displayFrameworkBugMessageAndExit();
			return;
		}
		// A handler is built only if none exists; each override tells the listener first and then
		// runs the base behaviour.
		if (mCaptureHandler == null) {
			mCaptureHandler = new CaptureHandler(this, mDecodeFormats,
					mCharacterSet) {
				@Override
				protected void onCalcStart() {
					if(mIScan != null) {
						mIScan.onCalcStart();
					}
					super.onCalcStart();
				}
				@Override
				protected void onCalcSuccess() {
					if(mIScan != null) {
						mIScan.onCalcSuccess();
					}
					super.onCalcSuccess();
				}
				@Override
				protected void onCalcFail() {
					if(mIScan != null) {
						mIScan.onCalcFail();
					}
					super.onCalcFail();
				}
				@Override
				protected void onDeviceFail() {
					if(mIScan != null) {
						mIScan.deviceLost();
					}
					super.onDeviceFail();
				}
			};
		}
	}

	/**
	 * Confirming or cancelling the dialog finishes the host activity.
	 */
	private void displayFrameworkBugMessageAndExit() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mHolder);
		builder.setMessage(mHolder.getString(R.string.msg_camera_framework_bug));
		builder.setPositiveButton(R.string.ok, new ActivityFinishListener(
				mHolder));
		builder.setOnCancelListener(new ActivityFinishListener(mHolder));
		builder.show();
	}

	private void resetStatusView() {
		mViewfinderView.setVisibility(View.VISIBLE);
		mLastResult = null;
	}
	
	protected abstract void onResult(Result obj, Bitmap barcode);
	
	/**
	 * True from a decode until resetStatusView clears the result on resume or in resetCapturer.
	 */
	public boolean resultDetected() {
		return mLastResult != null;
	}

	public void drawViewfinder() {
		mViewfinderView.drawViewfinder();
	}

	/**
	 * Without an image the result is passed on with no beep or vibration. With one, the result
	 * points are drawn onto the bitmap in the result border colour before onResult.
	 */
	public void handleDecode(Result rawResult, Bitmap barcode) {
		mLastResult = rawResult;
		if (barcode == null) {
			onResult(rawResult, null);
		} else {
			// 播放声音和震动
			playBeepSoundAndVibrate();

			int color = mHolder.getResources().getColor(R.color.result_image_border);
			BarcodeUtils.drawResultPoints(barcode, rawResult, color);
			onResult(rawResult,barcode);
		}
	}
	
	public Activity getHost() {
		return mHolder;
	}
	
	public Handler getHandler() {
		return mCaptureHandler;
	}
	
	public ViewfinderView getViewfinderView() {
		return mViewfinderView;
	}
	
	// when a result has been gotten, clear the status view(s)
	// and restart CaptureHandler again
	public void resetCapturer() {
		resetStatusView();
		// Before the camera is opened there is no handler, so the preview restart message is
		// skipped.
		if (mCaptureHandler != null) {
			mCaptureHandler.sendEmptyMessage(R.id.restart_preview);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private void initBeepSound() {
		MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
			public void onCompletion(MediaPlayer mediaPlayer) {
				mediaPlayer.seekTo(0);
			}
		};

		// The player is made once and kept across resumes; if the ringer is silent at the first
		// resume, no player exists until a later resume with the ringer on.
		if (mPlayBeep && mMediaPlayer == null) {
			mHolder.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mMediaPlayer.setOnCompletionListener(beepListener);

			AssetFileDescriptor file = mHolder.getResources()
					.openRawResourceFd(R.raw.beep);
			try {
				mMediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mMediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mMediaPlayer.prepare();
			} catch (IOException e) {
				// If the sound cannot be loaded the player is dropped, and playBeepSoundAndVibrate
				// then skips the beep.
				mMediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		if (mPlayBeep && mMediaPlayer != null) {
			mMediaPlayer.start();
		}
		if (mVibrate) {
			Vibrator vibrator = (Vibrator) mHolder
					.getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}
	
	public boolean deviceOk() {
		return mDeviceOk;
	}
	
	public void setIScan(IScan iScan) {
		mIScan = iScan;
	}
	
	public IScan getIScan() {
		return mIScan;
	}
}
