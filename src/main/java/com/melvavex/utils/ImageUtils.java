/*
 * Android image helpers that resolve a media content Uri to a file path, decode an image file
 * down-sampled toward a target size, and render a Drawable into a Bitmap. Failures go to
 * ErrorManager and come back as null, except in the Drawable conversion.
 */
package com.melvavex.utils;

import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.facility.CleanUtils;

import java.io.File;
import java.io.FileInputStream;

public class ImageUtils {

    /**
     * from Uri, get image file path.
     */
    public static String getImageFile(ContentResolver resolver, Uri contentUri) {
        int column_index;
        String filename = null;
        String[] projection = {
            MediaStore.Images.Media.DATA
        };

        Cursor cursor = null;
        try {
            cursor = resolver.query(contentUri, projection, null, null, null);
            // A null cursor or a missing DATA column throws here and reaches the catch, which
            // returns null.
            column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            filename = cursor.getString(column_index);
        } catch (Exception e) {
            ErrorManager.fireUnExpectedError(e); 
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // An empty path is treated the same as no path.
        if (null == filename || filename.length() == 0) {
            return null;
        }
        return filename;
    }

    /**
     * Decode the image file, sub-sampled to fit the given limits.
     */
    public static Bitmap getBitmap(File file, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        try {
            // This first stream is only for the bounds pass. A second stream is opened below
            // because this one has already been read.
            FileInputStream fis = new FileInputStream(file);
            BitmapFactory.Options opts0 = new BitmapFactory.Options();
            opts0.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(fis, null, opts0);
            // The bounds pass fills outWidth and outHeight without decoding pixels, and
            // calcSampleSize turns those into inSampleSize.
            int size = calcSampleSize(opts0, width, height);
            opts.inSampleSize = size;
            CleanUtils.closeStream(fis);
        } catch (Exception e) {
            ErrorManager.fireUnExpectedError(e); 
            return null;
        }
        Bitmap bmp = null;
        try {
            FileInputStream fis = new FileInputStream(file);
            // A failed decode is reported, and bmp stays null.
            bmp = BitmapFactory.decodeStream(fis, null, opts);
            CleanUtils.closeStream(fis);
        } catch (Exception e) {
            ErrorManager.fireUnExpectedError(e); 
        }
        return bmp;
    }

    /**
     * Calculate the sample size of an image, which should be power of 2.
     * Equal to or greater than the width and height of desired image.
     * 
     * @param opts
     * @param w
     * @param h
     * @return
     */
    private static int calcSampleSize(BitmapFactory.Options opts, int w, int h) {
        int iOutHeight = opts.outHeight;
        int iOutWidth = opts.outWidth;
        float fDesiredHeight = 1.F * iOutHeight / h;
        float fDesiredWidth = 1.F * iOutWidth / w;
        // The smaller of the two ratios is taken, so neither decoded side falls below the request.
        // For example, a 4000x3000 image asked for at 1000x1000 gives ratios 4 and 3, so 3 is
        // used.
        double dDisiredRate = (fDesiredWidth < fDesiredHeight) ? fDesiredWidth : fDesiredHeight;
        // The base-2 logarithm is truncated to a whole exponent. A ratio of 3 gives log2 of 1.58,
        // which becomes 1, so realSize is 2 and the decoded image is 2000x1500.
        int exp = (int) (Math.log(dDisiredRate) / Math.log(2));
        int realSize = (int) Math.pow(2.0, exp * 1.0);
        return realSize;
    }

    /**
     * Convert from drawable to bitmap
     * 
     * @param drawable
     * @return
     */
    public static Bitmap convertDrawable2Bitmap(Drawable drawable) {
        int width, height;
        Rect boundRect = drawable.getBounds();
        width = boundRect.width();
        height = boundRect.height();
        Bitmap myBitmap;
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bmpd = (BitmapDrawable) drawable;
            Bitmap bmp = bmpd.getBitmap();
            // For a BitmapDrawable, the size comes from its bitmap and the drawable's bounds are
            // not used.
            myBitmap = Bitmap.createBitmap(bmp);
        } else {
            // A drawable with no bounds set gets a 64x64 canvas so that createBitmap has a
            // non-zero size.
            if (width == 0 || height == 0) {
                width = 64;
                height = 64;
            }
            myBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Create canvas
            Canvas canvas = new Canvas(myBitmap);
            drawable.draw(canvas);
        }
        return myBitmap;
    }
}
