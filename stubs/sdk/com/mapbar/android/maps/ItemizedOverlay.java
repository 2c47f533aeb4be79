// Stand-in for the Mapbar Android map SDK (com.mapbar.android.maps), which can't be had: only what the app calls.
package com.mapbar.android.maps;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;

/** An overlay of marked items; a tap on an item's marker focuses it and goes to onTap(index). */
public abstract class ItemizedOverlay<Item extends OverlayItem> extends Overlay
{
	private final Drawable mDefaultMarker;
	private final ArrayList<Item> mItems = new ArrayList<Item>();
	private Item mFocus;

	public ItemizedOverlay(Drawable defaultMarker)
	{
		mDefaultMarker = defaultMarker;
	}

	protected abstract Item createItem(int i);

	public abstract int size();

	/** Takes the items from createItem(0..size()-1). */
	protected final void populate()
	{
		mItems.clear();
		int n = size();
		for (int i = 0; i < n; i++)
		{
			mItems.add(createItem(i));
		}
	}

	public Item getItem(int position)
	{
		return mItems.get(position);
	}

	public void setFocus(Item item)
	{
		mFocus = item;
	}

	protected boolean onTap(int index)
	{
		return false;
	}

	/** Hit-tests the markers (their bounds placed at the item's pixel), the last drawn first. */
	@Override
	public boolean onTap(GeoPoint point, MapView mapView)
	{
		Projection proj = mapView.getProjection();
		Point tap = proj.toPixels(point, null);
		for (int i = mItems.size() - 1; i >= 0; i--)
		{
			Item item = mItems.get(i);
			Drawable marker = item.getMarker() != null ? item.getMarker() : mDefaultMarker;
			if (marker == null)
			{
				continue;
			}
			Point pt = proj.toPixels(item.getPoint(), null);
			Rect bounds = new Rect(marker.getBounds());
			bounds.offset(pt.x, pt.y);
			if (bounds.contains(tap.x, tap.y))
			{
				setFocus(item);
				return onTap(i);
			}
		}
		return false;
	}
}
