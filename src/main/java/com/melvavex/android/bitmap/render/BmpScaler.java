/*
 * Base for renders that work towards a target width and height, stored as floats that the
 * constructor or setters write and subclasses read in process. Its static clip2FitBitmap scales by
 * one uniform ratio and crops a centred region of the source to the size that ratio allows.
 */
package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * 图像拉伸器
 */
public abstract class BmpScaler implements IRender {
    protected float mWidth;
    protected float mHeight;

    public BmpScaler(float width, float height) {
        setWidth(width);
        setHeight(height);
    }

    /**
     * 设置宽度
     *
     * @param width
     */
    public void setWidth(float width) {
        this.mWidth = width;
    }

    public float getWidth() {
        return this.mWidth;
    }

    /**
     * 设置高度
     *
     * @param height
     */
    public void setHeight(float height) {
        this.mHeight = height;
    }

    public float getHeight() {
        return this.mHeight;
    }


    /**
     * 长图矩形拉伸裁剪
     *
     * @param bmp  图片源
     * @param resw 期望宽度
     * @param resh 期望高度
     * @return 返回符合期望尺寸的新图片
     */
    public static Bitmap clip2FitBitmap(Bitmap bmp, float resw, float resh) {
        // Uses the larger ratio, which means fill and crop.
        return clip2FitBitmap(bmp, resw, resh, true);
    }


    /**
     * 长图矩形拉伸裁剪
     *
     * @param bmp        原始图片
     * @param rw         期望宽度
     * @param rh         期望高度
     * @param useBigRate 是否取较大的缩放比例
     * @return 返回符合期望尺寸的新图片
     */
    public static Bitmap clip2FitBitmap(Bitmap bmp, float rw, float rh, boolean useBigRate) {

        Bitmap resbmp = null;

        if (bmp != null) {
            int bmpw = bmp.getWidth();
            int bmph = bmp.getHeight();
            //横向缩放比例 = 预期宽度/原始宽度
            float xscale = rw / bmpw;
            //纵向缩放比例 = 预期高度/原始高度
            float yscale = rh / bmph;
            //是否锁定长宽比例
            if (useBigRate)
                xscale = xscale > yscale ? xscale : yscale;
            else
                xscale = xscale > yscale ? yscale : xscale;
            //原图中对应的裁剪尺寸
            float realw = rw / xscale;
            // The single chosen ratio is in xscale, so both sizes divide by it; yscale is not used
            // after this.
            float realh = rh / xscale;
            //拉伸有剩余空间则局中显示
            int gapw = (int) (bmpw - realw);
            if (gapw < 0) gapw = 0;
            int gaph = (int) (bmph - realh);
            if (gaph < 0) gaph = 0;

            // Example, 200x100 to 100x100 with the larger ratio: the scale is 1 and the region is
            // 100x100. gapw is 100, so the crop spans x 50..150. With the smaller ratio: the scale
            // is 0.5 and the region is 200x200. gaph goes negative and is clamped to 0, and endy
            // clamps to 100, so the whole image is taken and scaled to 100x50.
            int startx = gapw / 2;
            int starty = gaph / 2;
            int endx = (int) (startx + realw);
            if (endx > bmpw) endx = bmpw;
            int endy = (int) (starty + realh);
            if (endy > bmph) endy = bmph;

            Matrix matrix = new Matrix();
            matrix.postScale(xscale, xscale);

            resbmp = Bitmap.createBitmap(
                    bmp, startx, starty, endx - startx, endy - starty, matrix, true);
        }
        return resbmp;

    }

}
