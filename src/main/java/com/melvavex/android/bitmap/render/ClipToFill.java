/*
 * Scales a bitmap by the larger of the two ratios and crops the centred overflow, so the result
 * fills the target.
 */
package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;

/**
 * 等比缩放并裁剪到填满
 *
 */
public class ClipToFill extends BmpScaler {

    public ClipToFill(float width, float height) {
        super(width, height);
    }

    @Override
    public Bitmap process(Bitmap src) {
        return clip2FitBitmap(src, this.mWidth, this.mHeight, true);
    }


    /**
     * Builds a one-off instance for a single call.
     */
    public static Bitmap process(Bitmap src, float width, float height) {
        return new ClipToFill(width, height).process(src);
    }

}
