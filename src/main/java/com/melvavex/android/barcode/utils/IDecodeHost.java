/*
 * Contract a decoding screen fulfils: supply a handler, activity and viewfinder, and accept each
 * decoded result with its bitmap.
 */
package com.melvavex.android.barcode.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;

public interface IDecodeHost {

  public Handler getHandler();

  public Activity getHost();

  public void handleDecode(Result rawResult, Bitmap barcode);

  public ViewfinderView getViewfinderView();


}
