/*
 * Opaque black pixel colours paired with background colours whose alpha byte is zero, so
 * backgrounds render transparent.
 */
package com.melvavex.android.barcode.utils;

import android.graphics.Color;

public class BarcodeColor {

  static public final int HIICARD_BACKGROUND = 0xffffff;
  static public final int HIICARD_PIXEL = 0xff000000;

  static public final int ORDINARY_BACKGROUND = Color.TRANSPARENT;
  static public final int ORDINARY_PIXEL = 0xff000000;

}
