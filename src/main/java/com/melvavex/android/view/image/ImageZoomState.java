package com.melvavex.android.view.image;

import java.util.Observable;

/**
 * Zoom and pan of an {@link ImageZoomView}. Zoom 1 fits the whole picture in the view; the pan is the picture point
 * (as a fraction of its width and height) shown at the view's centre. Observers are told on notifyObservers().
 */
public class ImageZoomState extends Observable {
	public static final float MIN_ZOOM = 1f;
	public static final float MAX_ZOOM = 4f;

	private float mZoom = MIN_ZOOM;
	private float mPanX = 0.5f;
	private float mPanY = 0.5f;

	public float getmZoom() {
		return mZoom;
	}

	/** Sets the zoom, kept within MIN_ZOOM..MAX_ZOOM. */
	public void setmZoom(float zoom) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
		if (zoom != mZoom) {
			mZoom = zoom;
			setChanged();
		}
	}

	public float getPanX() {
		return mPanX;
	}

	public float getPanY() {
		return mPanY;
	}

	/** Sets the pan, each kept within the picture (0..1). */
	public void setPan(float panX, float panY) {
		panX = Math.max(0f, Math.min(1f, panX));
		panY = Math.max(0f, Math.min(1f, panY));
		if (panX != mPanX || panY != mPanY) {
			mPanX = panX;
			mPanY = panY;
			setChanged();
		}
	}
}
