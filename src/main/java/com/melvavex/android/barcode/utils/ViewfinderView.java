/*
 * Draws the scanner overlay from CameraManager's framing rect: a mask outside the rect, then
 * either the found code's bitmap or the live view with a pulsing laser line and possible result
 * points. The decoding thread adds points through synchronized addPossibleResultPoint, and onDraw
 * swaps the list under the same lock. While live, onDraw schedules a redraw of the frame area
 * every 100 ms. A result bitmap stops that loop until drawViewfinder clears it.
 */
package com.melvavex.android.barcode.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.melvavex.R;
import com.melvavex.android.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/** Drawn over the camera preview: a mask around the framing rect, a laser line and the possible result points. */
public final class ViewfinderView extends View {

	/**
	 * Eight alpha steps make one pulse, moving one step per redraw, so at 100 ms a pulse takes 800
	 * ms.
	 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192, 128, 64 };
	private static final long ANIMATION_DELAY = 100L;

	private final Paint mPaint = new Paint();
	private final int mMaskColor;
	private final int mResultColor;
	private final int mFrameColor;
	private final int mLaserColor;
	private final int mResultPointColor;
	private int mScannerAlpha;
	private Bitmap mResultBitmap;
	private List<ResultPoint> mPossibleResultPoints = new ArrayList<ResultPoint>();
	private List<ResultPoint> mLastPossibleResultPoints;

	public ViewfinderView(Context context) {
		super(context);
		mMaskColor = getResources().getColor(R.color.viewfinder_mask);
		mResultColor = getResources().getColor(R.color.viewfinder_result_view);
		mFrameColor = getResources().getColor(R.color.viewfinder_frame);
		mLaserColor = getResources().getColor(R.color.viewfinder_laser);
		mResultPointColor = getResources().getColor(R.color.viewfinder_result_points);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			// The rect is null until a camera is open, and then nothing is drawn and no redraw is
			// scheduled.
			return;
		}
		int width = getWidth();
		int height = getHeight();

		// darken the outside of the framing rect
		mPaint.setColor(mResultBitmap != null ? mResultColor : mMaskColor);
		canvas.drawRect(0, 0, width, frame.top, mPaint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, mPaint);
		canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, mPaint);
		canvas.drawRect(0, frame.bottom + 1, width, height, mPaint);

		if (mResultBitmap != null) {
			mPaint.setAlpha(0xff);
			canvas.drawBitmap(mResultBitmap, null, frame, mPaint);
			// Returns without scheduling a redraw, so the result stays still until something
			// invalidates the view again.
			return;
		}

		// a two pixel frame
		mPaint.setColor(mFrameColor);
		canvas.drawRect(frame.left, frame.top, frame.right + 1, frame.top + 2, mPaint);
		canvas.drawRect(frame.left, frame.top + 2, frame.left + 2, frame.bottom - 1, mPaint);
		canvas.drawRect(frame.right - 1, frame.top, frame.right + 1, frame.bottom - 1, mPaint);
		canvas.drawRect(frame.left, frame.bottom - 1, frame.right + 1, frame.bottom + 1, mPaint);

		// the laser line through the middle, fading in and out
		mPaint.setColor(mLaserColor);
		mPaint.setAlpha(SCANNER_ALPHA[mScannerAlpha]);
		// Wraps around: after index 7 comes 0.
		mScannerAlpha = (mScannerAlpha + 1) % SCANNER_ALPHA.length;
		// Example: top 120 and height 240 give middle 240, so the laser covers rows 239 to 241.
		int middle = frame.height() / 2 + frame.top;
		canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1, middle + 2, mPaint);

		// the points found lately, the ones of the frame before fainter
		List<ResultPoint> current;
		List<ResultPoint> last;
		synchronized (this) {
			current = mPossibleResultPoints;
			last = mLastPossibleResultPoints;
			// An empty round leaves no faint set, so each point is shown bright once, faint once,
			// and then dropped.
			mLastPossibleResultPoints = current.isEmpty() ? null : current;
			mPossibleResultPoints = new ArrayList<ResultPoint>();
		}
		mPaint.setColor(mResultPointColor);
		mPaint.setAlpha(0xff);
		for (ResultPoint point : current) {
			// The reader's points are relative to the cropped area, so they are shifted by the
			// frame's left and top.
			canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 6.0f, mPaint);
		}
		if (last != null) {
			mPaint.setAlpha(0x7f);
			for (ResultPoint point : last) {
				canvas.drawCircle(frame.left + point.getX(), frame.top + point.getY(), 3.0f, mPaint);
			}
		}

		// Only the frame area is redrawn, since the mask does not change between redraws.
		postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
	}

	/** Back to the live viewfinder. */
	public void drawViewfinder() {
		mResultBitmap = null;
		invalidate();
	}

	/** Shows the frame a code was found in. */
	public void drawResultBitmap(Bitmap barcode) {
		mResultBitmap = barcode;
		invalidate();
	}

	/** Called from the decoding thread. */
	public synchronized void addPossibleResultPoint(ResultPoint point) {
		// The list swapped out in onDraw is never added to again, so the drawing loop reads it
		// without the lock.
		mPossibleResultPoints.add(point);
	}
}
