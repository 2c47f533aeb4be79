package com.melvavex.android.bitmap.render;

import android.graphics.Bitmap;

/**
 * 图像渲染器（在一块画布上，发生的一系图像操作）
 */
public interface IRender {


    /**
     * 输出渲染结果
     *
     * @param srcbmp 被渲染的原始图像
     * @return 输出渲染结果
     */
    Bitmap process(Bitmap srcbmp);
}
