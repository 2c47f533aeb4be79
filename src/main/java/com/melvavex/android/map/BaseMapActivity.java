package com.melvavex.android.map;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.Overlay;
import com.melvavex.R;
import com.melvavex.android.location.LocateableHelper;
import com.melvavex.hiicard.client.view.DataViewHolder;
import com.melvavex.hiicard.logic.basic.ILocateable;
import com.melvavex.hiicard.utils.other.ResultWindow;

import java.util.Iterator;

/**
 * 在地图上显示列表.
 * <p>
 * Shows a window of the results as UnitItems; one item can be focused (by a tap on its marker or by previous/next),
 * its view is shown above the map, and a tap on that view goes to onClickDataView.
 * </p>
 */
public abstract class BaseMapActivity<T extends ILocateable> extends HBFMapActivity
{
	/** the window of results shown on the map */
	protected ResultWindow mResultWindow = new ResultWindow();
	/** real index of the focused item, -1 for none */
	private int mFocusing = -1;

	private MapUnitCreator<T> mItemCreator;
	private DataViewHolder<T> mDataView;
	private ViewSwitcher mSwitcher;
	private MapNaviGroup mNaviGroup;

	/** data at the real index (over all results), null if it is not there */
	protected abstract T getDataAt(int realIndex);

	protected abstract UnitItem<T> getItemAt(int index);

	protected abstract void justUiSetFocus(UnitItem<T> item);

	/** shows the current window of mResultWindow, loading it first if needed */
	protected abstract void requestViewContentViaResultWindow(boolean animate);

	protected abstract MapUnitCreator<T> createItemCreator();

	@Override
	protected int fetchMapViewLayoutId()
	{
		return R.layout.map_page;
	}

	@Override
	protected MapView fetchMapView(View contentView)
	{
		return (MapView) contentView.findViewById(R.id.map_slot);
	}

	@Override
	protected void onCreateInitMap(MapView mapview, Bundle savedInstanceState)
	{
		super.onCreateInitMap(mapview, savedInstanceState);
		mapview.getOverlays().add(new TapOverlay());
	}

	@Override
	protected void onCreateInit(View view, Bundle savedInstanceState)
	{
		super.onCreateInit(view, savedInstanceState);
		mSwitcher = (ViewSwitcher) view.findViewById(R.id.switcherContainer);
		mDataView = getItemCreator().createView();
		((ViewGroup) view.findViewById(R.id.vsContent)).addView(mDataView.getView());
		mDataView.getView().setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				T data = getDataAt(mFocusing);
				if (data != null)
				{
					onClickDataView(data);
				}
			}
		});

		mNaviGroup = new MapNaviGroup(view);
		mNaviGroup.setOnClickPrevious(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				focusTo(mFocusing < 0 ? mResultWindow.currentLast() : mFocusing - 1);
			}
		});
		mNaviGroup.setOnClickNext(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				focusTo(mFocusing < 0 ? mResultWindow.currentFirst() : mFocusing + 1);
			}
		});

		view.findViewById(R.id.ibZoomIn).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mMapController.setZoom(mMapView.getZoomLevel() + 1);
			}
		});
		view.findViewById(R.id.ibZoomOut).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				mMapController.setZoom(mMapView.getZoomLevel() - 1);
			}
		});
	}

	private MapUnitCreator<T> getItemCreator()
	{
		if (mItemCreator == null)
		{
			mItemCreator = createItemCreator();
		}
		return mItemCreator;
	}

	protected UnitItem<T> createOverlayItem(T data, int index)
	{
		return getItemCreator().createOverlayItem(data, index);
	}

	/** the view of the focused data was tapped */
	protected void onClickDataView(T data)
	{
	}

	/** removes the item layers from the map */
	protected void removeAllUnitsOverlays()
	{
		Iterator<Overlay> it = mMapView.getOverlays().iterator();
		while (it.hasNext())
		{
			if (it.next() instanceof UnitsOverlay)
			{
				it.remove();
			}
		}
	}

	/** focuses the item at the real index; moves the window when it is outside */
	private void focusTo(int index)
	{
		if (index < 0 || index >= mResultWindow.getTotal())
		{
			return;
		}
		mFocusing = index;
		int loc = mResultWindow.locate(index);
		if (loc != 0)
		{
			if (loc > 0)
				mResultWindow.moveNext();
			else
				mResultWindow.movePre();
			requestViewContentViaResultWindow(true);
			return;
		}
		T data = getDataAt(index);
		if (data != null && LocateableHelper.isValid(data))
		{
			mMapController.animateTo(LocateableHelper.getGeoPoint(data));
		}
		showFocusing(true);
	}

	/** shows the focused item's view (or none) and the navigation */
	protected void showFocusing(boolean animate)
	{
		T data = null;
		if (mFocusing >= 0 && mResultWindow.locate(mFocusing) == 0)
		{
			data = getDataAt(mFocusing);
		}
		if (data == null)
		{
			mFocusing = -1;
			mSwitcher.setDisplayedChild(0);
		}
		else
		{
			justUiSetFocus(getItemAt(mFocusing));
			mDataView.fillData(data);
			mSwitcher.setDisplayedChild(1);
		}
		mNaviGroup.updateNaviButton(mResultWindow, mFocusing);
		mNaviGroup.showNavi(mResultWindow.getTotal() != 0);
	}

	/** taps on the map: the nearest item marker under the finger gets the focus */
	private class TapOverlay extends Overlay
	{
		@Override
		public boolean onTouchEvent(MotionEvent event, MapView mapView)
		{
			if (event.getAction() != MotionEvent.ACTION_UP)
			{
				return false;
			}
			ItemHitResult<?> nearest = null;
			for (Overlay o : mapView.getOverlays())
			{
				if (o instanceof UnitsOverlay)
				{
					ItemHitResult<?> hit = ((UnitsOverlay<?>) o).itemHitTest(mapView, event);
					if (hit != null && (nearest == null || hit.getRawDistance() < nearest.getRawDistance()))
					{
						nearest = hit;
					}
				}
			}
			if (nearest == null)
			{
				return false;
			}
			focusTo(nearest.getOvelayItem().mIndex);
			return true;
		}
	}
}
