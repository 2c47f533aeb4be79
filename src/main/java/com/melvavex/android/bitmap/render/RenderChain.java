/*
 * Runs each render in iteration order and feeds each output into the next; an empty chain returns
 * the source.
 */
package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;

import com.melvavex.hiutils.utils.NodeList;

/**
 * 渲染器链
 *
 */
public class RenderChain extends NodeList<IRender> implements IRender {

    @Override
    public Bitmap process(Bitmap src) {
        Bitmap bmp = src;
        for (IRender r : super.iterator()) {
            bmp = r.process(bmp);
        }
        return bmp;
    }
}
