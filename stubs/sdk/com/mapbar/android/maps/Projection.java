// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps), which can't be had: only what the app calls.
package com.mapbar.android.maps;

import android.graphics.Point;

/**
 * Between map points and the pixels of a MapView: Web Mercator with 256-pixel tiles at the view's zoom level, the
 * view's centre point at the middle of the view.
 */
public class Projection
{
	private final double mWorldSize;
	private final double mLeft;
	private final double mTop;

	Projection(GeoPoint center, int zoomLevel, int width, int height)
	{
		mWorldSize = 256.0 * (1 << zoomLevel);
		mLeft = worldX(center) - width / 2.0;
		mTop = worldY(center) - height / 2.0;
	}

	public Point toPixels(GeoPoint in, Point out)
	{
		if (out == null)
		{
			out = new Point();
		}
		out.x = (int) Math.round(worldX(in) - mLeft);
		out.y = (int) Math.round(worldY(in) - mTop);
		return out;
	}

	public GeoPoint fromPixels(int x, int y)
	{
		double lon = (x + mLeft) / mWorldSize * 360.0 - 180.0;
		double n = Math.PI * (1 - 2 * (y + mTop) / mWorldSize);
		double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}

	private double worldX(GeoPoint p)
	{
		return (p.getLongitudeE6() / 1e6 + 180.0) / 360.0 * mWorldSize;
	}

	private double worldY(GeoPoint p)
	{
		double lat = Math.toRadians(p.getLatitudeE6() / 1e6);
		return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2 * mWorldSize;
	}
}
