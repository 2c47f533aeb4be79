/*
 * Returns the input bitmap itself, unchanged.
 */
package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;

/**
 * 不渲染器
 *
 */
public class NoRender implements IRender {
    @Override
    public Bitmap process(Bitmap srcbmp) {
        return srcbmp;
    }
}
