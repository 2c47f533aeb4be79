/*
 * Renders the part of the bitmap that the zoom and pan of an ImageZoomState select. The view
 * registers itself as the state's observer, so each notifyObservers after a change calls update,
 * which invalidates the view. onDraw then works out the source and destination rectangles again
 * from the current view size, bitmap size, zoom and pan.
 */
package com.melvavex.android.view.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/** Draws a bitmap zoomed and panned as its {@link ImageZoomState} says, redrawn when the state changes. */
public class ImageZoomView extends View implements Observer {
	private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect mRectSrc = new Rect();
	private final Rect mRectDst = new Rect();
	private Bitmap mBitmap;
	private ImageZoomState mState;

	public ImageZoomView(Context context) {
		super(context);
	}

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		mBitmap = bitmap;
		invalidate();
	}

	/**
	 * Leaves the old state's observer list before joining the new one, so a replaced state no
	 * longer invalidates this view; passing null detaches the view, and then nothing is drawn.
	 */
	public void setImageZoomState(ImageZoomState state) {
		if (mState != null)
			mState.deleteObserver(this);
		mState = state;
		if (mState != null)
			mState.addObserver(this);
		invalidate();
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mBitmap == null || mBitmap.isRecycled() || mState == null)
			return;
		int vw = getWidth();
		int vh = getHeight();
		int bw = mBitmap.getWidth();
		int bh = mBitmap.getHeight();
		// A zero size would make the scale or the visible span divide by zero, so nothing is drawn
		// until the view is laid out and the bitmap is non-empty.
		if (vw == 0 || vh == 0 || bw == 0 || bh == 0)
			return;

		// scale: zoom 1 fits the whole bitmap in the view
		float scale = Math.min((float) vw / bw, (float) vh / bh) * mState.getmZoom();
		// the bitmap part that fills the view, centred on the pan point
		float left = mState.getPanX() * bw - vw / scale / 2;
		float top = mState.getPanY() * bh - vh / scale / 2;

		// Clamps the visible window to the bitmap; for example, with a 400x400 view, an 800x400
		// bitmap, zoom 1 and pan 0.5, the scale is 0.5, left is 0 and top is -200, so the source
		// becomes 0,0,800,400.
		mRectSrc.set((int) Math.max(0, left), (int) Math.max(0, top),
				(int) Math.min(bw, left + vw / scale), (int) Math.min(bh, top + vh / scale));
		// Each destination edge is the source edge's distance from the unclamped corner times the
		// scale, so in that example the destination is 0,100,400,300 and the picture sits centred
		// with empty bands above and below.
		mRectDst.set((int) ((mRectSrc.left - left) * scale), (int) ((mRectSrc.top - top) * scale),
				(int) ((mRectSrc.right - left) * scale), (int) ((mRectSrc.bottom - top) * scale));
		canvas.drawBitmap(mBitmap, mRectSrc, mRectDst, mPaint);
	}
}
