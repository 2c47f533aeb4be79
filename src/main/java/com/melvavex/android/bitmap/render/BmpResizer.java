/*
 * Scales a bitmap towards a target size, which is held by the base class, by drawing it through a
 * scale matrix onto a new bitmap. The stored mode decides whether both axes share one ratio.
 * process passes the current target and mode to resizeBitmap, so a change made with setScaler
 * takes effect on the next call.
 */
package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.melvavex.android.bitmap.BitmapUtils;
import com.melvavex.utils.ImageScaleMethod;

/**
 * 图像调整尺寸器
 */
public class BmpResizer extends BmpScaler {


    /**
     * Expand is the default, so without setScaler the result covers the target in both directions.
     */
    private ImageScaleMethod mScaleMode = ImageScaleMethod.Expand;

    /**
     * 设置内容拉伸方式
     *
     * @param scaler 调整方式
     * @see {@link ImageScaleMethod#Expand} 等比拉伸占满区域，其中一边会超出
     * @see {@link ImageScaleMethod#Shrink} 等比拉伸最完整显示内容，但另一边留空
     */
    public void setScaler(ImageScaleMethod scaler) {
        this.mScaleMode = scaler;

    }

    public ImageScaleMethod getScaler() {
        return this.mScaleMode;
    }

    /**
     * @param width  目标宽度
     * @param height 目标高度
     */
    public BmpResizer(float width, float height) {
        super(width, height);
    }

    @Override
    public Bitmap process(Bitmap src) {
        return resizeBitmap(src, this.mWidth, this.mHeight, this.mScaleMode);
    }


    /**
     * 重置图像尺寸
     *
     * @param bmp   被伸缩操作原始图像
     * @param resw  期望宽度
     * @param resh  期望高度
     * @param scMod 缩放方式
     * @return 符合期望尺寸的新图像
     */
    private static Bitmap resizeBitmap(Bitmap bmp, float resw, float resh,
                                       ImageScaleMethod scMod) {
        Bitmap resbmp = null;
        if (bmp != null) {
            int srcw = bmp.getWidth();
            int srch = bmp.getHeight();
            //横向缩放比例 = 预期宽度/原始宽度
            float xscale = resw / srcw;
            //纵向缩放比例 = 预期高度/原始高度
            float yscale = resh / srch;
            //是否锁定长宽比例
            if (scMod == ImageScaleMethod.Expand) {
                // Expand keeps the larger ratio. For source 200x100 and target 100x100 the ratios
                // are 0.5 and 1, so 1 wins and the result is 200x100. Shrink keeps the smaller
                // ratio, 0.5, which gives 100x50. Any other mode keeps the two ratios apart and
                // stretches to the exact target.
                xscale = xscale > yscale ? xscale : yscale;
                yscale = xscale;
            } else if (scMod == ImageScaleMethod.Shrink) {
                xscale = xscale > yscale ? yscale : xscale;
                yscale = xscale;
            }
            float endw = srcw * xscale;
            float endh = srch * yscale;

            // Sizes are truncated to whole pixels, so a computed 99.9 becomes 99. The output is
            // not cropped to the target.
            resbmp = Bitmap.createBitmap((int) endw, (int) endh, BitmapUtils.sBmpConf);
            Canvas canv = new Canvas(resbmp);

            Matrix matrix = new Matrix();
            matrix.postScale(xscale, yscale);

            Paint sPainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            canv.drawBitmap(bmp, matrix, sPainPaint);
        }
        return resbmp;
    }
}
