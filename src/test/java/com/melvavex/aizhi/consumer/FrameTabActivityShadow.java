package com.melvavex.aizhi.consumer;

import android.app.TabActivity;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabActivity;

// Robolectric's TabActivity hands out a TabHost of its own, apart from the layout's. This one gives the layout's,
// as Android does, so that the frame's radio buttons (which sit inside it) switch the tabs.
@Implements(TabActivity.class)
public class FrameTabActivityShadow extends ShadowTabActivity {
	@RealObject
	private TabActivity mActivity;

	@Implementation
	@Override
	protected TabHost getTabHost() {
		// Falls back to Robolectric's own host when the layout has no android.R.id.tabhost view.
		TabHost host = mActivity.findViewById(android.R.id.tabhost);
		return host != null ? host : super.getTabHost();
	}
}
