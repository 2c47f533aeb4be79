// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps), which can't be had: only what the app calls.
package com.mapbar.android.maps;

/** A point on the map, in microdegrees. */
public class GeoPoint
{
	private final int mLatitudeE6;
	private final int mLongitudeE6;

	public GeoPoint(int latitudeE6, int longitudeE6)
	{
		mLatitudeE6 = latitudeE6;
		mLongitudeE6 = longitudeE6;
	}

	public int getLatitudeE6()
	{
		return mLatitudeE6;
	}

	public int getLongitudeE6()
	{
		return mLongitudeE6;
	}
}
