package com.melvavex.android.barcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.melvavex.R;
import com.melvavex.hiicard.client.actapp.util.ActivityScanHelper;

import java.util.Vector;

/** The scan screen: scans a QR code with the camera and returns its text as the "context" extra. */
public class BaseDecodeActivity extends Activity {

	private static final String EXTRA_CONTEXT = "context";

	private ActivityScanHelper mScanHelper;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.capture);
		mScanHelper = new ActivityScanHelper(this) {
			@Override
			protected void registerDecodeFormats(Vector<BarcodeFormat> decodeFormats) {
				decodeFormats.add(BarcodeFormat.QR_CODE);
			}

			@Override
			protected void onResult(Result obj, Bitmap barcode) {
				returnResult(obj, barcode);
			}
		};
		mScanHelper.onActivityCreate();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mScanHelper.onActivityResume();
	}

	@Override
	protected void onPause() {
		mScanHelper.onActivityPause();
		super.onPause();
	}

	// shows the found code, then hands its text back to the caller
	private void returnResult(Result obj, Bitmap barcode) {
		if (barcode != null) {
			mScanHelper.getViewfinderView().drawResultBitmap(barcode);
		}
		Intent intent = new Intent();
		intent.putExtra(EXTRA_CONTEXT, obj.getText());
		Message.obtain(mScanHelper.getHandler(), R.id.return_scan_result, intent).sendToTarget();
	}
}
