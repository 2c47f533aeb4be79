package com.melvavex.android.barcode.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

public final class BarcodeUtils {

	private BarcodeUtils() {
	}

	/** Marks where the code was found on the (mutable) bitmap it was decoded from: a border and its points or line. */
	public static void drawResultPoints(Bitmap barcode, Result rawResult, int color) {
		ResultPoint[] points = rawResult.getResultPoints();
		if (points == null || points.length == 0) {
			return;
		}
		Canvas canvas = new Canvas(barcode);
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3.0f);
		canvas.drawRect(2, 2, barcode.getWidth() - 2, barcode.getHeight() - 2, paint);
		if (points.length == 2) {
			// a one-dimensional code: its scan line
			paint.setStrokeWidth(4.0f);
			canvas.drawLine(points[0].getX(), points[0].getY(), points[1].getX(), points[1].getY(), paint);
		} else {
			paint.setStrokeWidth(10.0f);
			for (ResultPoint point : points) {
				canvas.drawPoint(point.getX(), point.getY(), paint);
			}
		}
	}
}
