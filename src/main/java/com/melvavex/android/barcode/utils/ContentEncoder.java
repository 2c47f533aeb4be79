/*
 * Turns a string into a barcode bitmap with ZXing and can cache it as an image file named from the
 * contents, format, size and colours. The public encodeAsBitmap computes that path with
 * indicateFile and returns it at once on a cache hit. Otherwise it encodes through the private
 * overload and, if asked, writes the bitmap with writeFile. Errors during encoding or writing are
 * reported to ErrorManager and make the result null.
 */
package com.melvavex.android.barcode.utils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.facility.MD5;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Hashtable;

/**
 * 
 * A caching accessor to the barcode.
 */
public final class ContentEncoder {
  /**
   * Used when the caller passes no compress format.
   */
  static private final Bitmap.CompressFormat CACHE_DEFAULT_FORMAT = Bitmap.CompressFormat.PNG;

  /**
   * Returns UTF-8 when any char is above 0xFF, else null so that no charset hint is given; e.g.
   * "café" (é is 0xE9) gives null, while a string containing € (0x20AC) gives UTF-8.
   */
  private static String guessAppropriateEncoding(CharSequence contents) {
    for (int i = 0; i < contents.length(); i++) {
      if (contents.charAt(i) > 0xFF) {
        return "UTF-8";
      }
    }
    return null;
  }


  static private String makeBarcodeFileName(String contents) {
    String barcodeName = MD5.hexdigest(contents);
    return barcodeName;
  }

  /**
   * Approximate the file can be got by
   * {@link #encodeAsBitmap(String, BarcodeFormat, int, int, int, int, boolean, boolean, File, CompressFormat)}
   * , while the specified file may not exist. Caller should check this by {@link File#exists()}.
   */
  static public File indicateFile(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight,
          int pixelColor, int bgColor, CompressFormat bmpFormat, File folder) {
    StringBuilder sb = new StringBuilder();
    String rawName = makeBarcodeFileName(contents);
    sb.append(rawName);
    // With format QR_CODE, size 200x200, pixel 0xff000000 and background 0xffffff, the name is the
    // digest followed by fmt-QR_CODEwh-200-200clr--16777216-16777215; bmpFormat is not part of the
    // name.
    sb.append("fmt-").append(format).append("wh-").append(desiredWidth).append("-").append(desiredHeight)
            .append("clr-").append(pixelColor).append("-").append(bgColor);
    File barcodeFile = new File(folder, sb.toString());
    return barcodeFile;
  }


  /**
   * Encode a string into barcode image. if cache2File is false useCache makes no sense.
   * 
   * @param cache2File Specify whether or not to cache the encoded image.
   * @param useCache If true, return bitmap from cache file.
   */
  static public File encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight,
          int pixelColor, int bgColor, boolean cache2File, boolean useCache, File folder, CompressFormat bmpFormat)
          throws WriterException, IOException {

    File barcodeFile = null;

    if (StringUtils.isEmpty(contents)) {
      return null;
    }

    if (bmpFormat == null) {
      bmpFormat = CACHE_DEFAULT_FORMAT;
    }

    barcodeFile = indicateFile(contents, format, desiredWidth, desiredHeight, pixelColor, bgColor, bmpFormat, folder);
    // A hit needs only an existing file at the computed path; the file's content is not checked.
    if (useCache && barcodeFile.exists()) {
      return barcodeFile;
    }

    // Any exception from encoding or writing is caught, reported and turns the result into null;
    // without cache2File nothing is written and the computed path is returned as it is.
    try {
      Bitmap bmp = encodeAsBitmap(contents, format, desiredWidth, desiredHeight, pixelColor, bgColor);
      if (cache2File) {
        writeFile(barcodeFile, bmp, bmpFormat);
      }
    } catch (Exception e) {
      ErrorManager.fireUnExpectedError(e);
      barcodeFile = null;
    }

    return barcodeFile;
  }

  /**
   * Saves the compressed bitmap to the given file.
   */
  static private void writeFile(File mFile, Bitmap bmp, CompressFormat bmpFormat) throws IOException {
    FileOutputStream fos = null;
    // Any old file is deleted and missing parent folders are created before the stream is opened.
    if (mFile.exists()) {
      mFile.delete();
    }

    File folder = mFile.getParentFile();
    if (!folder.exists()) {
      folder.mkdirs();
    }

    try {
      mFile.createNewFile();
      fos = new FileOutputStream(mFile);
      // constant quality level
      bmp.compress(bmpFormat, 95, fos);
    } catch (FileNotFoundException exception) {
      Log.w(ContentEncoder.class.getName(), "Couldn't access file " + mFile + " due to " + exception);
      throw exception;
    } catch (IOException exception) {
      Log.w(ContentEncoder.class.getName(), "Couldn't access file " + mFile + " due to " + exception);
      throw exception;
    } finally {
      // The stream is closed in every case, and a failing close is ignored so it does not replace
      // an exception already being thrown.
      if (fos != null) {
        try {
          fos.close();
        } catch (IOException e) {
          // Ignore
        }
      }
    }

  }


  static private Bitmap encodeAsBitmap(String contents, BarcodeFormat format, int desiredWidth, int desiredHeight,
          int pixelColor, int bgColor) throws WriterException {
    Hashtable<EncodeHintType, Object> hints = null;
    String encoding = guessAppropriateEncoding(contents);

    if (encoding != null) {
      hints = new Hashtable<EncodeHintType, Object>(2);
      hints.put(EncodeHintType.CHARACTER_SET, encoding);
    }

    MultiFormatWriter writer = new MultiFormatWriter();
    // The matrix can differ from the requested size, so the pixel array uses the matrix's own
    // width and height.
    BitMatrix result = writer.encode(contents, format, desiredWidth, desiredHeight, hints);
    int width = result.getWidth();
    int height = result.getHeight();
    int[] pixels = new int[width * height];
    for (int y = 0; y < height; y++) {
      int offset = y * width;
      for (int x = 0; x < width; x++) {
        // Row-major fill: in a 100-wide matrix, module (3, 2) lands at index 2*100+3 = 203; set
        // modules get pixelColor and the rest get bgColor.
        pixels[offset + x] = result.get(x, y) ? pixelColor : bgColor;
      }
    }

    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    return bitmap;
  }


}
