/*
 * Scales a bitmap by the smaller ratio so the whole image fits within the target; one side may
 * fall short.
 */
package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;

/**
 * 保留图片全部内容，进行拉伸
 *
 */
public class ScaleToContain extends BmpScaler {


    public ScaleToContain(float width, float height) {
        super(width, height);
    }

    @Override
    public Bitmap process(Bitmap src) {
        return clip2FitBitmap(src, this.mWidth, this.mHeight, false);
    }

}
