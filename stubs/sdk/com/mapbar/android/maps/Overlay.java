// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps), which can't be had: only what the app calls.
package com.mapbar.android.maps;

import android.view.MotionEvent;

/** A layer of a MapView; gets the map's touches and taps. */
public abstract class Overlay
{
	/** Returns true when it has used the event. */
	public boolean onTouchEvent(MotionEvent event, MapView mapView)
	{
		return false;
	}

	/** A tap at a point of the map; returns true when it has used the tap. */
	public boolean onTap(GeoPoint point, MapView mapView)
	{
		return false;
	}
}
