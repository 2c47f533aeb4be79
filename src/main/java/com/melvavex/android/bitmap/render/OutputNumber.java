/*
 * Draws a badge in the bottom-right corner of a copy of the bitmap: a red circle with the number
 * in white, shown as 999+ when above 999. If the number is zero or less, or the source is null,
 * the source itself comes back with nothing drawn.
 */
package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Rect;

import com.melvavex.android.bitmap.BitmapUtils;

/**
 * 在图像右下角输出通知数字
 *
 */
public class OutputNumber implements IRender {
    /**
     * The paint is static and shared; its colour and alignment stay changed between calls.
     */
    private static Paint nbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mNumber;

    /**
     * 编辑待显示的数字
     *
     * @param num 数字
     */
    public void setNumber(int num) {
        mNumber = num;
    }

    public int getNumber() {
        return mNumber;
    }


    @Override
    public Bitmap process(Bitmap src) {
        Bitmap resBmp = src;
        if (src != null && mNumber > 0) {
            int srcH = src.getHeight();
            int srcW = src.getWidth();
            resBmp = Bitmap.createBitmap(srcW, srcH, BitmapUtils.sBmpConf);
            nbPaint.setTextSize(10);
            //基线下方的高度，用于文本纵向偏移
            int descent = (int) nbPaint.descent();
            // The radius is sized for the longest text, so every badge uses the same circle.
            int radius = conputingRadius(nbPaint);

            Canvas canv = new Canvas(resBmp);
            //绘制原有图像
            canv.drawBitmap(src, 0, 0, nbPaint);
            //绘制数字圆圈
            nbPaint.setColor(Color.RED);
            canv.drawCircle(srcW - radius, srcH - radius, radius, nbPaint);
            //绘制白色文本
            nbPaint.setTextAlign(Align.CENTER);

            String str;
            if (mNumber > 999) str = "999+";
            else str = String.valueOf(mNumber);
            nbPaint.setColor(Color.WHITE);
            // Adding the descent to the circle centre moves the baseline down, bringing the glyphs
            // nearer the circle's middle.
            canv.drawText(str, srcW - radius, srcH - radius + descent, nbPaint);
        }
        return resBmp;
    }

    //按最长的数字文本计算圆圈半径
    private static int conputingRadius(Paint paint) {
        Rect rect = new Rect();
        final String txt = "999+";
        paint.getTextBounds(txt, 0, txt.length(), rect);
        // Takes the hypotenuse of the bounds' right and bottom edges, measured from the text
        // origin, truncated to an int.
        return (int) Math.hypot(rect.right, rect.bottom);
    }
}
