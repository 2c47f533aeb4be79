package com.melvavex.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.hardware.GeomagneticField;
import android.location.Location;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;

import com.melvavex.R;
import com.melvavex.android.sensor.OrientationMaster;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;
import com.melvavex.utils.ImageUtils;

public class OrientationView extends View {
	private SimpleLocation mMyPosition;
	private SimpleLocation mTargetPosition;
	private ILocationService mLocService;
	private IObserver<Object, float[]> mDirectionListener;
	private Bitmap mArrow;
	private Paint mPaint = new Paint();
	
	float[] mValues;

	public OrientationView(Context context) {
		super(context);
		init();
	}

	public OrientationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public OrientationView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	
	private void init() {
		mLocService = BaseClientApp.getLocationService();
		mValues = OrientationMaster.getInstance().getOrientationValues();
		mDirectionListener = new IObserver<Object, float[]>() {

			@Override
			public void update(Observable<Object, float[]> oBservable,
					Object t, float[] values) {
				mValues = OrientationMaster.getInstance().getOrientationValues();
				invalidate();
			}
		};
		mArrow = ImageUtils.convertDrawable2Bitmap(getResources().getDrawable(
				R.drawable.direction));
	}

	public SimpleLocation getTargetPosition() {
		return mTargetPosition;
	}

	/**
	 * Sets the target that cause the arrow to point
	 * @param targetPosition
	 */
	public void setTargetPosition(SimpleLocation targetPosition) {
		mTargetPosition = targetPosition;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		final OrientationMaster om = OrientationMaster.getInstance();
		if(!om.running())
			return;
		// The service may still be null at init, so it is fetched again on each draw.
		if(mLocService==null){
			mLocService = BaseClientApp.getLocationService();
		}
		if(mLocService==null){
			return;
		}
		mMyPosition = mLocService.getLastSimpleLocation();
		if (mValues == null || mValues.length == 0
				|| !om.canOrient() || mArrow == null
				|| mTargetPosition == null || !mTargetPosition.isValid()
				|| mMyPosition == null || !mMyPosition.isValid())
			return;

		Location lastLoc = mLocService.getLastKnownLocation();
		if (lastLoc == null)
			return;

		String provider = lastLoc.getProvider();
		// Compensate the current screen rotation
		WindowManager manager = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int rotation = display.getOrientation();

		float offset = 0;
		// The offset is the negative of the display rotation modulo 360, so ROTATION_90 gives 270.
		// Any other value leaves it at 0.
		switch(rotation){
		case Surface.ROTATION_0:
			offset = 0;
			break;
		case Surface.ROTATION_90:
			offset = 270;
			break;
		case Surface.ROTATION_180:
			offset = 180;
			break;
		case Surface.ROTATION_270:
			offset = 90;
			break;
		}

		Location locMy = new Location(provider);
		Location locTar = new Location(provider);
		locMy.setLatitude(mMyPosition.Latitude);
		locMy.setLongitude(mMyPosition.Longitude);
		locTar.setLatitude(mTargetPosition.Latitude);
		locTar.setLongitude(mTargetPosition.Longitude);
		float orientAb = 0;
		// The field model needs the real fix's position and altitude, so lastLoc must be non-null.
		GeomagneticField gf = new GeomagneticField(Double.valueOf(
				lastLoc.getLatitude()).floatValue(), Double.valueOf(
				lastLoc.getLongitude()).floatValue(), Double.valueOf(
				lastLoc.getAltitude()).floatValue(),
				System.currentTimeMillis());
		float declination = gf.getDeclination();

		// This is kept so each pass can build on the original transform and be restored
		// afterwards, since setupMatrix replaces the canvas matrix.
		Matrix mxBck = canvas.getMatrix();

		// Adding the declination turns the magnetic heading in mValues[0] into a true heading, the
		// same reference bearingTo uses.
		float north = mValues[0] + declination;
		orientAb = locMy.bearingTo(locTar);
		// Heading-relative bearing plus the screen offset. Example: target bearing 90, heading 80,
		// declination 10 gives north 90, so finalAngle is 0 and the arrow points straight up in
		// ROTATION_0.
		float finalAngle = orientAb - north + offset;
		setupMatrix(canvas, mxBck, finalAngle);
		canvas.drawBitmap(mArrow, 0, 0, mPaint);
		if(DebugHelper.shouldShowId()){
			// In debug mode this draws a line from the arrow's top edge to its centre, rotated to
			// point at north.
			setupMatrix(canvas, mxBck, - north);
			float ax = 0.5f * mArrow.getWidth();
			float ay = 0.5f * mArrow.getHeight();
			canvas.drawLine(ax, 0, ax, ay, mPaint);
		}
		canvas.setMatrix(mxBck);
	}

	protected void setupMatrix(Canvas canvas, Matrix origMx, float degree) {
		int w = getWidth(), h = getHeight();
		float cx = 0.5f * w;
		float cy = 0.5f * h;
		float ax = 0.5f * mArrow.getWidth();
		float ay = 0.5f * mArrow.getHeight();
		// Each axis is scaled on its own, so a 50x100 arrow in a 200x200 view gets sx 4 and sy 2
		// and may distort.
		float sx = 1.0f / mArrow.getWidth() * w;
		float sy = 1.0f / mArrow.getHeight() * h;
		Matrix mxTarget = new Matrix();
		// Order matters. The arrow centre moves to the origin, the arrow is stretched to fill the
		// view, rotated about its centre, moved to the view centre, then the original canvas
		// matrix is applied.
		mxTarget.postTranslate(-ax, -ay);
		mxTarget.postScale(sx, sy);

		mxTarget.postRotate(degree);
		mxTarget.postTranslate(cx, cy);
		mxTarget.postConcat(origMx);
		canvas.setMatrix(mxTarget);
	}

	/**
	 * Calculate the direction (represent as distance from North, clockwise based)
	 * @param provider
	 */
	private void calculateDirectionOfLocation(String provider) {
		// Logs the bearings from a fixed point to its four neighbours, to check that bearingTo
		// counts clockwise from north.
		if (!DebugHelper.isInDevelopement())
			return;
		// for DEBUG only:
		Log.v("MAG", "Mag direction: " + mValues[0]);
		Double lat = 31.0;
		Double lon = 121.0;
		Location testCenter = new Location(provider), testTop = new Location(
				provider), testRight = new Location(provider), testBottom = new Location(
				provider), testLeft = new Location(provider);
		testCenter.setLatitude(lat);
		testCenter.setLongitude(lon);
		testTop.setLatitude(lat + 1);
		testTop.setLongitude(lon);
		testRight.setLatitude(lat);
		testRight.setLongitude(lon + 1);
		testBottom.setLatitude(lat - 1);
		testBottom.setLongitude(lon);
		testLeft.setLatitude(lat);
		testLeft.setLongitude(lon - 1);
		float orientTop = testCenter.bearingTo(testTop);
		float orientRight = testCenter.bearingTo(testRight);
		float orientBottom = testCenter.bearingTo(testBottom);
		float orientLeft = testCenter.bearingTo(testLeft);

		Log.v("MAG", orientTop + " " + orientRight + " " + orientBottom + " "
				+ orientLeft);
	}

	@Override
	protected void onAttachedToWindow() {
		// The listener is added on attach and removed on detach, so updates only redraw a view
		// that is in a window.
		OrientationMaster.getInstance().getOrientationListenPort()
				.add(mDirectionListener);
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		OrientationMaster.getInstance().getOrientationListenPort()
				.remove(mDirectionListener);
		super.onDetachedFromWindow();
	}
}
