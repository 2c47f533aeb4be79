/*
 * Copies every pixel of the source into an array, passes the array through a ClearColorFilter set
 * to white, and builds a new bitmap from the result.
 */
package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.melvavex.android.bitmap.BitmapUtils;
import com.melvavex.android.bitmap.widget.ClearColorFilter;

/**
 * 自动将白色调整成透明色
 *
 */
public class EraseWhite implements IRender {

    @Override
    public Bitmap process(Bitmap src) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[height * width];

        src.getPixels(pixels, 0, width, 0, 0, width, height);
        //将白色置透明
        ClearColorFilter clrFilter = new ClearColorFilter(Color.WHITE);
        pixels = clrFilter.processColor(pixels);
        Bitmap result = Bitmap.createBitmap(pixels, width, height, BitmapUtils.sBmpConf);

        //销毁原始图像
        src.recycle();

        return result;


    }
}
