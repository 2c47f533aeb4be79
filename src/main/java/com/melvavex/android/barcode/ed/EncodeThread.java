/*
 * Encodes one string into a barcode image file on its own thread and reports back through an
 * EncodeHandler. A success message carries the File from ContentEncoder in obj, and each caught
 * failure sends a bare failure message. All settings are fixed at construction.
 */
package com.melvavex.android.barcode.ed;

import android.os.Message;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.melvavex.R;
import com.melvavex.android.barcode.utils.ContentEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class EncodeThread extends Thread {

  private static final String TAG = EncodeThread.class.getSimpleName();

  private final BarcodeFormat mFormat;
  private final int mPixelColor;
  private final int mDesiredHeight;
  private final int mDesiredWidth;
  private final EncodeHandler mEncodeHandler;
  private final String mContents;
  private final int mBgColor;
  private final File mCacheFolder;
  private final boolean mUsecache;


  public EncodeThread(String contents, BarcodeFormat format, EncodeHandler encodeHandler, int desiredWidth,
          int desiredHeight, int pixelColor, int bgColor, File cacheFolder) {
    super("EncodeThread");
    mContents = contents;
    mEncodeHandler = encodeHandler;
    mDesiredWidth = desiredWidth;
    mDesiredHeight = desiredHeight;
    mPixelColor = pixelColor;
    mBgColor = bgColor;
    mFormat = format;
    mCacheFolder = cacheFolder;
    // A null cache folder turns off both reading from and writing to the cache, because this one
    // flag is passed for both at the encode call.
    mUsecache = cacheFolder != null;
  }


  @Override
  public void run() {
    try {
      // A null format makes ContentEncoder use PNG; ContentEncoder catches its own encoding errors
      // and returns null, so a success message can carry a null file, as it also does for empty
      // contents.
      File barcodeFile =
              ContentEncoder.encodeAsBitmap(mContents, mFormat, mDesiredWidth, mDesiredHeight, mPixelColor, mBgColor,
                      mUsecache, mUsecache, mCacheFolder, null);
      // With the handler as target, sendToTarget queues the message on the handler's thread, so no
      // view is touched from this thread.
      Message message = Message.obtain(mEncodeHandler, R.id.encode_succeeded);
      message.obj = barcodeFile;
      message.sendToTarget();
    } catch (WriterException e) {
      Log.e(TAG, "Could not encode barcode", e);
      Message message = Message.obtain(mEncodeHandler, R.id.encode_failed);
      message.sendToTarget();
    } catch (IllegalArgumentException e) {
      Log.e(TAG, "Could not encode barcode", e);
      Message message = Message.obtain(mEncodeHandler, R.id.encode_failed);
      message.sendToTarget();
    } catch (FileNotFoundException e) {
      Log.e(TAG, "Could not encode barcode", e);
      Message message = Message.obtain(mEncodeHandler, R.id.encode_failed);
      message.sendToTarget();
    } catch (IOException e) {
      Log.e(TAG, "Could not encode barcode", e);
      Message message = Message.obtain(mEncodeHandler, R.id.encode_failed);
      message.sendToTarget();
    }
  }


}
