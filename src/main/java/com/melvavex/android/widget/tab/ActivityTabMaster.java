/*
 * Hosts each tab as an activity in a TabHost, started by an Intent for the setting's Content
 * class, and switches tabs by tag. setupContainer must run before buildTabs, because creating tabs
 * reads mTabHost.
 */
package com.melvavex.android.widget.tab;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TabHost;

public class ActivityTabMaster<M> extends TabMaster<M, Class<?>> {
	
	private TabHost mTabHost;
	
	public void setupContainer(TabHost th, RadioGroup rg) {
		super.setupContainer(rg);
		mTabHost = th;
	}

	@Override
	protected void createAndHostNewTab(int index, TabSetting<M, Class<?>> spec) {
		Resources res = mTabHost.getResources();
		// An icon id equal to NO_ICON (0) gives the indicator no drawable; any other id is loaded
		// as a drawable resource.
		Drawable drawable = spec.TabIcon != TabSetting.NO_ICON ? res.getDrawable(spec.TabIcon) : null;
		
		TabHost.TabSpec ts = mTabHost.newTabSpec(spec.getTag())
		    .setIndicator(spec.TabText, drawable)
		    .setContent(new Intent(mTabHost.getContext(), spec.Content));
		mTabHost.addTab(ts);
	}

	@Override
	protected boolean switchTabFlipView(M mode) {
		String tag = super.mode2Tag(mode);
		boolean success;
		View v = mTabHost.findViewWithTag(tag);
		// When no view carries the tag, the switch fails and the caller keeps the old mode.
		if (v == null)
			success = false;
		else {
			mTabHost.setCurrentTabByTag(tag);
			success = true;
		}
		return success;
	}

}
