package com.melvavex.android.view.image;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/** Drag pans the picture; a touch without drag is a click on the view. */
public class SimpleImageZoomListener implements View.OnTouchListener {
	private ImageZoomState mState;
	private float mDownX;
	private float mDownY;
	private float mLastX;
	private float mLastY;
	private boolean mDragging;

	public void setZoomState(ImageZoomState state) {
		mState = state;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mLastX = x;
			mDownY = mLastY = y;
			mDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mDragging) {
				int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
				mDragging = Math.abs(x - mDownX) > slop || Math.abs(y - mDownY) > slop;
			}
			if (mDragging && mState != null && v.getWidth() > 0 && v.getHeight() > 0) {
				// a drag of the view's width moves the picture by what is shown of it
				float zoom = mState.getmZoom();
				float dx = (x - mLastX) / v.getWidth() / zoom;
				float dy = (y - mLastY) / v.getHeight() / zoom;
				mState.setPan(mState.getPanX() - dx, mState.getPanY() - dy);
				mState.notifyObservers();
				mLastX = x;
				mLastY = y;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mDragging)
				v.performClick();
			break;
		}
		return true;
	}
}
