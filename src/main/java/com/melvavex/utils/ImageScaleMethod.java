package com.melvavex.utils;

/**
 * Scaling modes relative to the parent layout. Expand only grows, Shrink only shrinks, FitXY may
 * do either, and None keeps the size.
 */
public enum ImageScaleMethod {
    /**
     * Do nothing but just put the image as it is.
     */
    None,
    /**
     * Expand according to the parent layout. It is useful when just expand the image and does not shrink it.
     */
    Expand,

    /**
     * Shrink according to the parent layout. It useful when just shrink the image but never expand it.
     */
    Shrink,
    /**
     * Expand or Shrink. One side becomes the same size as the parent container, another side not bigger than the
     * parent container. Implement as the android:scaleType="fitCenter"
     */
    FitXY;
}
