// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps), which can't be had: only what the app calls.
// No tiles are drawn: the view keeps the centre, the zoom level and the overlays, and passes touches to the overlays.
package com.mapbar.android.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** The map: centre, zoom level and overlays (the last one on top). */
public class MapView extends View
{
	private static final int MIN_ZOOM_LEVEL = 1;
	private static final int MAX_ZOOM_LEVEL = 18;

	private final List<Overlay> mOverlays = new ArrayList<Overlay>();
	private final MapController mController = new MapController(this);
	private GeoPoint mCenter = new GeoPoint(0, 0);
	private int mZoomLevel = 12;

	public MapView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setClickable(true);
	}

	public MapController getController()
	{
		return mController;
	}

	public List<Overlay> getOverlays()
	{
		return mOverlays;
	}

	public Projection getProjection()
	{
		return new Projection(mCenter, mZoomLevel, getWidth(), getHeight());
	}

	public int getZoomLevel()
	{
		return mZoomLevel;
	}

	public int getMaxZoomLevel()
	{
		return MAX_ZOOM_LEVEL;
	}

	void setZoom(int zoomLevel)
	{
		mZoomLevel = Math.max(MIN_ZOOM_LEVEL, Math.min(MAX_ZOOM_LEVEL, zoomLevel));
		invalidate();
	}

	void setCenter(GeoPoint center)
	{
		mCenter = center;
		invalidate();
	}

	/** Touches go to the overlays, top first; a release not used by them is a tap at that point. */
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		for (int i = mOverlays.size() - 1; i >= 0; i--)
		{
			if (mOverlays.get(i).onTouchEvent(event, this))
			{
				return true;
			}
		}
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			GeoPoint p = getProjection().fromPixels((int) event.getX(), (int) event.getY());
			for (int i = mOverlays.size() - 1; i >= 0; i--)
			{
				if (mOverlays.get(i).onTap(p, this))
				{
					return true;
				}
			}
		}
		return super.onTouchEvent(event);
	}
}
