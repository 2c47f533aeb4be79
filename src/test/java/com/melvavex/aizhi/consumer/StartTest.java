package com.melvavex.aizhi.consumer;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.TabActivity;

import com.melvavex.aizhi.consumer.act.biz.BrandEventsActivity;
import com.melvavex.aizhi.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.stub.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A1/A2: the launcher's loading screen, the main frame with its four tabs, the events of the seeded brand.
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startsToTheBrandsEvents() throws Exception {
		StandIn.start();
		String loading = AppHost.screen(AppHost.launch());
		assertTrue(loading, loading.contains("Version 1.0"));
		TabActivity frame = AppHost.awaitActivity(MainFrameActivity.class, 20000);
		// (?s) lets .* cross the newlines that screen() puts between views, so the four titles
		// only have to appear in this order.
		assertTrue(AppHost.screen(frame).matches("(?s).*Events.*Branches.*Check-ins.*More.*"));
		Activity tab = AppHost.currentTab(frame);
		assertTrue(tab instanceof BrandEventsActivity);
		AppHost.until(() -> AppHost.screen(tab).contains("Lake week"), 10000);
	}
}
