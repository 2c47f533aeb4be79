/*
 * Lets the user take an image with the camera or pick one from the gallery and records its file
 * path. startActivityForResult shows a two-item chooser that launches the matching activity with
 * the request code given at construction; the host activity must pass its onActivityResult calls
 * here, after which getPortraitPath returns the chosen file. Camera shots go to a fixed temp file,
 * deleted at construction and recreated before each capture.
 */
package com.melvavex.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.provider.MediaStore;

import com.melvavex.R;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.utils.ImageUtils;
import com.melvavex.utils.OSFileUtils;

import java.io.File;
import java.io.IOException;

public class ImageFetchHelper {

	private final int REQUEST_CODE_CAMERA_IMAGE ;
	private final int REQUEST_CODE_GALLARY_IMAGE ;

	private final Activity mAct;
	private final File mCameraTempPath;
	private String mPortraitPath;

	public ImageFetchHelper(Activity act, String cameraTempFile,int cameraReqCode, int galleryReqCode) {
		REQUEST_CODE_CAMERA_IMAGE = cameraReqCode;
		REQUEST_CODE_GALLARY_IMAGE = galleryReqCode;
		
		mAct = act;
		mCameraTempPath = new File(cameraTempFile);
		if (mCameraTempPath.exists()) {
			mCameraTempPath.delete();
		}
	}

	public String getPortraitPath() {
		return mPortraitPath;
	}

	public void startActivityForResult(int titelStr, int cameraStr, int galleryStr) {
		CharSequence[] items = new CharSequence[2];
		Resources res = mAct.getResources();
		items[0] = res.getString(cameraStr);
		items[1] = res.getString(galleryStr);

		AlertDialog.Builder builder = new AlertDialog.Builder(mAct).setTitle(
				titelStr).setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Positions follow the items array: 0 is camera, 1 is gallery.
				switch (which) {
				case 0:
					startToCameraActivity();
					break;
				case 1:
					startToMediaActivity();
					break;
				default:
					break;
				}
			}
		});

		builder.create().show();
	}

	private void startToCameraActivity() {
		// Without mounted SD card storage the camera is not launched and only a toast is shown.
		if (OSFileUtils.hasSDCardMounted()) {
			if (mCameraTempPath.exists()) {
				mCameraTempPath.delete();
			}

			try {
				// A failed creation is reported to ErrorManager, but the capture still starts.
				mCameraTempPath.createNewFile();
			} catch (IOException e) {
				ErrorManager.fireUnExpectedError(e);
			}

			Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
					.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(mCameraTempPath)).putExtra(
							MediaStore.EXTRA_VIDEO_QUALITY, 1);
			mAct.startActivityForResult(captureIntent, REQUEST_CODE_CAMERA_IMAGE);
		} else {
			NotificationUtils.showToast(mAct, R.string.camera_needs_sdcard);
		}
	}

	private void startToMediaActivity() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.INTERNAL_CONTENT_URI);
		intent.setType("image/*");
		mAct.startActivityForResult(intent, REQUEST_CODE_GALLARY_IMAGE);
	}
	
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// If both request codes are equal, the camera branch wins.
			if(requestCode==REQUEST_CODE_CAMERA_IMAGE){
				mPortraitPath = mCameraTempPath.getAbsolutePath();
				return true;
			}else if(requestCode==REQUEST_CODE_GALLARY_IMAGE){
				// The picked image arrives as a content Uri that ImageUtils turns into a file
				// path.
				Uri imageUri = data.getData();
				mPortraitPath = ImageUtils.getImageFile(mAct.getContentResolver(), imageUri);
				return true;
			}		
		}			

		// False for results that are not OK or carry another request code, leaving the previous
		// path unchanged so the caller can route the result elsewhere.
		return false;
	}
}
