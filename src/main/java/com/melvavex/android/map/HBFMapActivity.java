/*
 * Base map activity that wraps the inflated layout in a root with a header, the content and a
 * footer, all built by a layout setter, and then finds the MapView inside the content. The final
 * onCreate fixes the order of steps: the pre-super hook, super.onCreate, creating the setter, the
 * window features, inflating fetchMapViewLayoutId (which fills mMapView through fetchMapView), and
 * then the onCreateInitMap and onCreateInit hooks. A static DrawableMaker is created by the first
 * map init and is then shared by every instance through getDrawableMaker.
 */
package com.melvavex.android.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mapbar.android.maps.MapActivity;
import com.mapbar.android.maps.MapController;
import com.mapbar.android.maps.MapView;
import com.melvavex.R;
import com.melvavex.android.activity.HeaderView;
import com.melvavex.android.widget.HBFLayout;
import com.melvavex.android.widget.HBFSetHeader;
import com.melvavex.android.widget.IHBFLayoutSetter;
import com.melvavex.android.widget.vholder.IViewHolder;
import com.melvavex.hiicard.logic.error.ErrorManager;

/**
 * 扩展后的MapActivity
 * 
 */
abstract class HBFMapActivity extends MapActivity
{
	/**
	 * Created lazily by the first onCreateInitMap call, so getDrawableMaker returns null until
	 * some instance has initialised its map.
	 */
	private static DrawableMaker sDrawableMaker;

	private HBFLayout mLayoutRoot;
	private HeaderView mHeader;
	private IViewHolder mFooter;
	private View mContentView;
	private IHBFLayoutSetter mLayoutSetter;
	/** 地图视图 */
	protected MapView mMapView;
	/** 地图控制器 */
	protected MapController mMapController;

	public static DrawableMaker getDrawableMaker()
	{
		return sDrawableMaker;
	}

	/**
	 * Subclass hook that picks the header/footer wrapper. It is called once per onCreate, before
	 * setContentView, which dereferences the result.
	 */
	protected IHBFLayoutSetter createLayoutSetter()
	{
		return new HBFSetHeader();
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		// Runs before super.onCreate, so subclasses can prepare state that the framework creation
		// step needs.
		onCreateBeforeSuper();
		super.onCreate(savedInstanceState);
		mLayoutSetter = createLayoutSetter();
		// 隐藏标题栏。
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 开启Activity进度条。
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		// Must follow the requestWindowFeature calls, because Android rejects window features once
		// content is set, and must follow the creation of mLayoutSetter. It also assigns mMapView,
		// which the next line passes on.
		setContentView(fetchMapViewLayoutId());
		onCreateInitMap(mMapView, savedInstanceState);
		onCreateInit(mContentView, savedInstanceState);
	}

	protected void onCreateBeforeSuper()
	{
	}

	protected void onCreateInitMap(MapView mapview, Bundle savedInstanceState)
	{
		if (sDrawableMaker == null)
		{
			sDrawableMaker = new DrawableMaker(this);
		}
		// mapview is the mMapView found by fetchMapView. Its controller is stored for subclasses
		// to use.
		mMapController = mapview.getController();
	}

	protected void onCreateInit(View view, Bundle savedInstanceState)
	{

	}

	public MapView getMapView()
	{
		return mMapView;
	}

	@Override
	public void setContentView(int layoutResID)
	{
		LayoutInflater inflater = LayoutInflater.from(this);
		View cv = null;
		try
		{
			// This is the only place that inflates the local resource.
			// The following functions simply wrap the view.
			cv = inflater.inflate(layoutResID, null);
		}
		catch (Exception e)
		{
			// If inflation fails, the error is reported and cv stays null, and that null is still
			// passed on as the content.
			ErrorManager.fireUnExpectedError(e);
		}
		// All three overloads end in the two-argument version, so the wrapping is done in one
		// place.
		setContentView(cv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public void setContentView(View view)
	{
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params)
	{
		// Each call builds a new root, header and footer, replacing the ones from any earlier
		// call.
		mLayoutRoot = mLayoutSetter.createHBFLayout(this);
		mHeader = mLayoutSetter.createHeader(this);
		// A header with no id (-1) is given R.id.hbf_header_view, so the header always carries an
		// id.
		if (mHeader.getId() == -1)
		{
			mHeader.setId(R.id.hbf_header_view);
		}
		mContentView = view;
		mFooter = mLayoutSetter.createFooter(this);

		View header = (mHeader == null) ? null : mHeader;
		View content = view;
		View footer = (mFooter == null) ? null : mFooter.getView();
		mLayoutRoot.setupViews(header, content, footer);
		// With null params the root is added with the framework's default layout params.
		if (params == null)
		{
			super.setContentView(mLayoutRoot);
		}
		else
		{
			super.setContentView(mLayoutRoot, params);
		}
		// 因为,setContentView(View)调用真正的setContentView(View,LayoutParams)是在后面,
		// 所以必需写在这里,否则,就是Null
		mMapView = fetchMapView(mContentView);
	}

	public HeaderView getHeader()
	{
		return mHeader;
	}

	public IViewHolder getFooter()
	{
		return mFooter;
	}

	public View getBodyView()
	{
		return mContentView;
	}

	/**
	 * Returns the MapView inside the inflated content. It is called at the end of every
	 * setContentView.
	 */
	protected abstract MapView fetchMapView(View contentView);

	protected abstract int fetchMapViewLayoutId();
}
