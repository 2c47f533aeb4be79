/*
 * Gives a row or stack of views a joined panel look. Views are collected with the visibility they
 * should have, then flush() shows or hides each one and sets backgrounds: the first shown view
 * gets the first piece, the last gets the end piece, those between get the repeating piece, and a
 * lone view gets the single piece. Setters and add methods return this for chaining, and the
 * default pieces match setDefaultVerticalBg. Views added by id are looked up under the root given
 * to instance(View).
 */
package com.melvavex.android.utils;

import android.view.View;
import android.view.ViewGroup;

import com.melvavex.R;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TilePanelUtils
{
	 /**
	  * Holds a view with the visibility flush() will give it; the boolean and Object forms map
	  * false, null or an empty string to GONE and anything else to VISIBLE.
	  */
	 class ViewUnit
	{
		View mView;
		int mVisibility;
		
		ViewUnit(View view, int visibility)
		{
			mView = view;
			mVisibility = visibility;
		}
		
		ViewUnit(View view, boolean visibility)
		{
			this(view, View.VISIBLE);
			if(!visibility)
			{
				mVisibility = View.GONE;
			}
		}
		
		ViewUnit(View view, Object value)
		{
			this(view, View.VISIBLE);
			if(value == null)
			{
				mVisibility = View.GONE;
			}
			
			if(value instanceof String)
			{
				String sv = (String)value;
				if(StringUtils.isEmpty(sv))
				{
					mVisibility = View.GONE;
				}
			}
		}
		
		ViewUnit(View view)
		{
			this(view, View.VISIBLE);
		}
	}
	
	private View mDefaultRoot;
	private List<ViewUnit> mViews;
	private int mFirstBgRes;
	private int mRepeateBgRes;
	private int mLastBgRes;
	private int mSingleBgRes;
	
	public TilePanelUtils(View root)
	{
		mDefaultRoot = null;
		mViews = new ArrayList<ViewUnit>();
		mFirstBgRes = R.drawable.panel_above;
		mRepeateBgRes = R.drawable.panel_hor_mid;
		mLastBgRes = R.drawable.panel_below;
		mSingleBgRes = R.drawable.panel;
		mDefaultRoot = root;
	}
	
	public static TilePanelUtils instance(View root)
	{
		return new TilePanelUtils(root);
	}
	
	public static TilePanelUtils instance()
	{
		return new TilePanelUtils(null);
	}
	
	
	public TilePanelUtils setDefaultVerticalBg()
	{
		return setBg(
				R.drawable.panel_above, 
				R.drawable.panel_hor_mid, 
				R.drawable.panel_below,
				R.drawable.panel);
	}
	
	public TilePanelUtils setDefaultHorizontalBg()
	{
		return setBg(
				R.drawable.panel_left, 
				R.drawable.panel_ver_mid, 
				R.drawable.panel_right,
				R.drawable.panel);
	}
	
	public TilePanelUtils setFilpTitleBg()
	{
		return setBg(
				R.drawable.header_btn_left, 
				R.drawable.header_btn_mid, 
				R.drawable.header_btn_right,
				R.drawable.header_button);
	}
	
	public TilePanelUtils setPassportFooterBg()
	{
		return setBg(
				R.drawable.toolbar_bg_left, 
				R.drawable.toolbar_bg_middle, 
				R.drawable.toolbar_bg_right,
				R.drawable.panel_above);
	}

	/**
	 * The arguments are the first, repeating, last and single pieces, in the roles flush() gives
	 * them.
	 */
	public TilePanelUtils setBg(int firstBgRes, int repeateBgRes, int lastBgRes, int singleBgRes)
	{
		mFirstBgRes = firstBgRes;
		mRepeateBgRes = repeateBgRes;
		mLastBgRes = lastBgRes;
		mSingleBgRes = singleBgRes;
		return this;
	}
	
	/**
	 * Each direct child is added as visible, in child order.
	 */
	public TilePanelUtils addViewGroup(ViewGroup viewGroup)
	{
		int childCount = viewGroup.getChildCount();
		for(int i = 0; i < childCount; ++i)
		{
			View view = viewGroup.getChildAt(i);
			addView(view, true);
		}
		
		return this;
	}
	
	public TilePanelUtils addView(int viewId, boolean visibility)
	{
		// Without a root the id cannot be resolved, so the call adds nothing and just returns
		// this.
		if(mDefaultRoot != null)
		{
			View view = mDefaultRoot.findViewById(viewId);
			return addView(new ViewUnit(view, visibility));
		}
		
		return this;
	}
	
	public TilePanelUtils addView(View view, int visibility)
	{
		return addView(new ViewUnit(view, visibility));
	}
	
	public TilePanelUtils addView(View view, boolean visibility)
	{
		return addView(new ViewUnit(view, visibility));
	}
	
	public TilePanelUtils addView(View view, Object visibility)
	{
		return addView(new ViewUnit(view, visibility));
	}
	
	public TilePanelUtils addView(View view)
	{
		return addView(new ViewUnit(view));
	}
	
	private TilePanelUtils addView(ViewUnit unit)
	{
		mViews.add(unit);
		return this;
	}
	
	/**
	 * Only forgets the collected views; their visibility and background stay as the last flush()
	 * left them.
	 */
	public void clearViews()
	{
		mViews.clear();
	}
	
	public void flush()
	{
		List<View> visViews = new ArrayList<View>();
		List<View> goneViews = new ArrayList<View>();
		
		for(ViewUnit unit : mViews)
		{
			View v = unit.mView;
			int visiblity = unit.mVisibility;
			// Only VISIBLE counts as shown; INVISIBLE or any other value becomes GONE.
			boolean shouldShow = visiblity == View.VISIBLE;
			if(shouldShow)
			{
				v.setVisibility(View.VISIBLE);
				// Every shown view first gets the repeating piece and the ends are overwritten
				// below; gone views keep their old background.
				v.setBackgroundResource(mRepeateBgRes);
				visViews.add(v);
			}
			else
			{
				v.setVisibility(View.GONE);
				goneViews.add(v);
			}
		}
		
		// Example: with units A, B and C and B hidden, A gets the first piece and C the last; if
		// only B is shown, B is both first and last.
		if(visViews.size() > 0)
		{
			View firstView = visViews.get(0);
			firstView.setBackgroundResource(mFirstBgRes);
			
			View lastView = visViews.get(visViews.size() - 1);
			lastView.setBackgroundResource(mLastBgRes);
			
			// With one shown view, first and last are the same view, so the single piece replaces
			// the end piece set just before.
			if(firstView == lastView)
			{
				lastView.setBackgroundResource(mSingleBgRes);
			}
		}
		
	}
}
