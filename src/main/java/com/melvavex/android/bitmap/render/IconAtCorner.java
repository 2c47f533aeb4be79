/*
 * Overlays an icon on one corner of a source bitmap so that half the icon hangs past the source
 * edge. The output grows by half the icon size in each direction to hold that part.
 * setIconPosition picks the corner before process runs; both flags default to false, which means
 * bottom-right.
 */
package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.melvavex.android.bitmap.BitmapUtils;

public class IconAtCorner implements IRender {
    private static Paint sPainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mIconBmp;
    private boolean mAtLeft;
    private boolean mAtTop;

    public IconAtCorner(Bitmap icon) {
        this.mIconBmp = icon;
    }

    public void setIconPosition(boolean atTop, boolean atLeft) {
        this.mAtLeft = atLeft;
        this.mAtTop = atTop;
    }

    @Override
    public Bitmap process(Bitmap src) {
        Bitmap resbmp = null;
        if (src != null && mIconBmp != null) {
            int width1 = src.getWidth();
            int height1 = src.getHeight();
            int width2 = mIconBmp.getWidth();
            int height2 = mIconBmp.getHeight();

            resbmp = Bitmap.createBitmap(
                    width2 / 2 + width1,
                    height2 / 2 + height1,
                    BitmapUtils.sBmpConf);
            resbmp.eraseColor(Color.TRANSPARENT);

            Canvas canv = new Canvas(resbmp);

            float srcOffX = 0;
            float iconOffX = 0;
            float iconOffY = 0;
            if (mAtLeft) {
                // Halves use integer division. Example with source 100x80, icon 20x20, top-left:
                // the output is 110x90, the source is drawn at (10,10) and the icon at (0,0).
                // Bottom-right puts the source at (0,0) and the icon at (90,70).
                srcOffX = width2 / 2;
            } else {
                iconOffX = width1 - width2 / 2;
            }
            float srcOffY=0;
            if (mAtTop) {
                srcOffY = height2 / 2;
            } else {
                iconOffY = height1 - height2 / 2;
            }

            canv.drawBitmap(src, srcOffX, srcOffY, sPainPaint);
            canv.drawBitmap(mIconBmp, iconOffX, iconOffY, sPainPaint);	//作图完毕，销毁原始图

            // Both the source and the icon are recycled and the icon field is cleared, so a later
            // process call on this instance returns null.
            src.recycle();
            mIconBmp.recycle();
            mIconBmp=null;

        }
        return resbmp;
    }
}
