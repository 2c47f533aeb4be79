// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps), which can't be had: only what the app calls.
package com.mapbar.android.maps;

import android.graphics.drawable.Drawable;

/** A marked point of an ItemizedOverlay (title and snippet are for the SDK's bubble, not rebuilt). */
public class OverlayItem
{
	private final GeoPoint mPoint;
	private Drawable mMarker;

	public OverlayItem(GeoPoint point, String title, String snippet)
	{
		mPoint = point;
	}

	public GeoPoint getPoint()
	{
		return mPoint;
	}

	/** The marker, or null for the overlay's default one. */
	public Drawable getMarker()
	{
		return mMarker;
	}

	public void setMarker(Drawable marker)
	{
		mMarker = marker;
	}
}
