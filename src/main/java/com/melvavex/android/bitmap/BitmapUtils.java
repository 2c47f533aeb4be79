/*
 * Bitmap helpers. parseBitmap decodes a file subsampled by a power of two so it stays above a
 * target size. outputBmp and makeRenderClipToRoundRect assemble RenderChain pipelines from IRender
 * steps such as rounding corners, clipping, erasing white and placing a corner icon.
 */
package com.melvavex.android.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.melvavex.R;
import com.melvavex.android.bitmap.render.ClipToFill;
import com.melvavex.android.bitmap.render.EraseWhite;
import com.melvavex.android.bitmap.render.IRender;
import com.melvavex.android.bitmap.render.IconAtCorner;
import com.melvavex.android.bitmap.render.MakeRoundRect;
import com.melvavex.android.bitmap.render.RenderChain;
import com.melvavex.android.utils.ImageSize;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.facility.CleanUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class BitmapUtils {

  public static final Bitmap.Config sBmpConf = Bitmap.Config.ARGB_8888;

  /**
   * Corner arc passed to both rounded-rectangle renders.
   */
  public static int ARC_LENGHT = 7;

  public static Bitmap parseBitmap(File file, final int keepW, final int keepH) {
    Bitmap bmp = null;

    try {
      FileInputStream fis = new FileInputStream(file);
      BitmapFactory.Options opts = new BitmapFactory.Options();

      // The first pass reads only the dimensions; the stream is then closed and reopened for the
      // real decode.
      opts.inJustDecodeBounds = true;

      BitmapFactory.decodeStream(fis, null, opts);

      int scanl = 0;// 扫描次数
      CleanUtils.closeStream(fis);

      while (true) {
        // Picks the largest shift at which both sides still exceed the target. E.g. 1600x1200 with
        // keep 300x300 fails at shift 2 (400x300), steps back to 1 and decodes with inSampleSize 2
        // at about 800x600.
        if (opts.outWidth >> scanl > keepW && opts.outHeight >> scanl > keepH) {
          scanl++;

        } else {
          fis = new FileInputStream(file);
          scanl--;// 调整size
          // Clamped so an image already within the target is decoded at full size.
          scanl = scanl < 0 ? 0 : scanl;
          opts.inSampleSize = (int) Math.pow(2.0d, scanl);

          opts.inJustDecodeBounds = false;
          bmp = BitmapFactory.decodeStream(fis, null, opts);
          CleanUtils.closeStream(fis);
          break;
        }

      }
    } catch (IOException e) {
      // Any IOException, including a missing file, gives null.
      ErrorManager.fireUnExpectedError(e);
      bmp = null;
    }

    return bmp;
  }

  /**
   * Rounds the corners of the bitmap and puts a mark icon, chosen by isCover, at a corner.
   */
  public static Bitmap outputBmp(Context ctx, Bitmap bmp, boolean isCover) {
    Bitmap markBmp = null;

    // isCover picks R.drawable.v as the corner mark; otherwise R.drawable.tv is used.
    if (!isCover) {

      markBmp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.tv);
    } else {
      markBmp = BitmapFactory.decodeResource(ctx.getResources(), R.drawable.v);
    }

    IRender mainRender = new MakeRoundRect(ARC_LENGHT);
    IconAtCorner makeIconRender = new IconAtCorner(markBmp);
    makeIconRender.setIconPosition(false, false);

    RenderChain rc = new RenderChain();
    rc.add(mainRender).add(makeIconRender);

    return rc.process(bmp);
  }

  public static IRender makeRenderClipToRoundRect(ImageSize imgSz, boolean clip2Fill, boolean roundRect,
          boolean eraseWhite) {
    int w = imgSz.Width;
    int h = imgSz.Height;
    RenderChain rc = new RenderChain();

    // Each flag appends its render in the fixed order clip, round, erase; with all flags false the
    // returned chain has no steps.
    if (clip2Fill) {
      IRender mainR = new ClipToFill(w, h);
      rc.add(mainR);
    }

    if (roundRect) {
      IRender roundR = new MakeRoundRect(ARC_LENGHT);
      rc.add(roundR);
    }

    if (eraseWhite) {
      IRender tranW = new EraseWhite();
      rc.add(tranW);
    }

    return rc;
  }

}
