/*
 * Makes a rounded-corner copy of a bitmap. It clips a same-size transparent canvas to a
 * rounded-rectangle path and draws the source inside that clip. process takes the radius from the
 * instance; the static overloads take it from the caller or from BitmapUtils.ARC_LENGHT.
 */
package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.melvavex.android.bitmap.BitmapUtils;

/**
 * 生成圆角方形图片
 *
 */
public class MakeRoundRect implements IRender {
    /**
     * The rect, path and paint are static and shared by every instance and call. Each call
     * therefore resets the path and sets the rect before using them.
     */
    private static RectF rrbRectf = new RectF();
    private static Path rrbRath = new Path();
    private static Paint sPainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mArcLength = 1;


    public MakeRoundRect(int arcLen) {
        this.mArcLength = arcLen;
    }

    public int getmArcLength() {
        return this.mArcLength;
    }

    /**
     * 设置圆角半径
     *
     * @param arcLen 圆角半径
     */
    public void setmArcLength(int arcLen) {
        this.mArcLength = arcLen;
    }

    @Override
    public Bitmap process(Bitmap src) {
        return outputRoundRectBitmap(src, this.mArcLength);
    }

    /**
     * 默认使用{@link BitmapUtils#ARC_LENGHT}圆角长度
     *
     * @param src 原始图像
     * @return 返回输出圆角方形图片
     */
    public static Bitmap outputRoundRectBitmap(Bitmap src) {
        return outputRoundRectBitmap(src, BitmapUtils.ARC_LENGHT);
    }

    /**
     * 输出圆角半径图像
     *
     * @param src       原始图像
     * @param arcLength 角半径
     * @return 返回输出圆角半径图片
     */
    public static Bitmap outputRoundRectBitmap(Bitmap src, int arcLength) {

        Bitmap bmp = null;
        // A null source or a radius of zero or less returns null, and in that case the source is
        // not recycled.
        if (src != null && arcLength > 0) {
            int width = src.getWidth();
            int height = src.getHeight();
            bmp = Bitmap.createBitmap(width, height, BitmapUtils.sBmpConf);
            bmp.eraseColor(Color.TRANSPARENT);

            Canvas canv = new Canvas(bmp);


            rrbRath.reset();
            rrbRectf.set(0, 0, width, height);
            rrbRath.addRoundRect(rrbRectf, arcLength, arcLength, Path.Direction.CW);

            canv.clipPath(rrbRath);
            canv.drawBitmap(src, 0, 0, sPainPaint);

            // On success the source is recycled, so callers must keep only the returned bitmap.
            src.recycle();
        }
        return bmp;

    }
}
