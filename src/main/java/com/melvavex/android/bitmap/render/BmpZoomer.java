/*
 * Stretches a bitmap to the target width and height with a separate ratio for each axis, so the
 * aspect ratio is not kept; a null source gives null.
 */
package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图片拉伸填充缩放渲染
 *
 */
public class BmpZoomer extends BmpScaler  {

    public BmpZoomer(float width, float height) {
        super(width, height);
    }

    @Override
    public Bitmap process(Bitmap src) {
        Bitmap resultBmp = null;
        if (src != null) {
            int bmpWidth = src.getWidth();
            int bmpHeight = src.getHeight();
            // 计算缩放比例
            float scaleWidth = this.mWidth / bmpWidth;
            float scaleHeight = this.mHeight / bmpHeight;
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            // The matrix applies to the full source area. For example, 200x100 with target 50x50
            // scales by 0.25 and 0.5.
            matrix.postScale(scaleWidth, scaleHeight);
            // 得到新的图片
            resultBmp = Bitmap.createBitmap(src, 0, 0, bmpWidth, bmpHeight,
                    matrix, true);
        }
        return resultBmp;
    }
}
