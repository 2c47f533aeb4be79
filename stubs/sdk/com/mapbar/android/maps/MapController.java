// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps), which can't be had: only what the app calls.
package com.mapbar.android.maps;

/** Moves and zooms its MapView. No animation: the map jumps. */
public class MapController
{
	private final MapView mMapView;

	MapController(MapView mapView)
	{
		mMapView = mapView;
	}

	public void setZoom(int zoomLevel)
	{
		mMapView.setZoom(zoomLevel);
	}

	public void animateTo(GeoPoint point)
	{
		mMapView.setCenter(point);
	}
}
