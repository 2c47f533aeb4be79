package com.melvavex.aizhi.consumer;

import android.app.Activity;
import android.app.TabActivity;

import com.melvavex.aizhi.consumer.act.mainframe.LoadingActivity;
import com.melvavex.aizhi.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.stub.server.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// The app's start on Robolectric (run: see README): the server stand-in with its seed, then the launcher's
// activity, the main frame and its current tab, each screen printed as a user would see it.
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		StandIn.start();
		LoadingActivity loading = AppHost.launch();
		System.out.print(AppHost.screen(loading));
		// Up to 20 s for the loading screen to move on to the main frame.
		TabActivity frame = AppHost.awaitActivity(MainFrameActivity.class, 20000);
		System.out.print(AppHost.screen(frame));
		Activity tab = AppHost.currentTab(frame);
		// Gives the tab's threads a second to post their results before the screen is printed.
		AppHost.settle();
		System.out.print(AppHost.screen(tab));
	}
}
