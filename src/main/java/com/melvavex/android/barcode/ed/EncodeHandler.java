/*
 * Runs on the thread that owns its looper and turns EncodeThread's messages into UI: an
 * encode_succeeded message carries a File, which is decoded into mImage and shown in the
 * ImageView; an encode_failed message shows a dialog and clears mImage.
 */
package com.melvavex.android.barcode.ed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.melvavex.R;
import com.melvavex.android.utils.CustomDialog;
import com.melvavex.hiicard.logic.error.ErrorManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class EncodeHandler extends Handler {

  private final Activity mAct;
  private final ImageView mImageView;
  public Bitmap mImage;
  

  public EncodeHandler(Activity act, int imageViewId) {
    mAct = act;
    // Looked up once here, so the activity's content view must already be set when the handler is
    // built.
    mImageView = (ImageView) mAct.findViewById(imageViewId);
  }
  

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.encode_succeeded) {
      File imageFile = (File) message.obj;
      try {
        mImage = BitmapFactory.decodeStream(new FileInputStream(imageFile));
      } catch (FileNotFoundException e) {
        ErrorManager.fireUnExpectedError(e);
      }
      mImageView.setImageBitmap(mImage);
    } else {
      if (message.what == R.id.encode_failed) {
        CustomDialog.create(mAct, 0, R.string.msg_encode_barcode_failed, null, null).show();
        mImage = null;
      }
    }
  }

}
