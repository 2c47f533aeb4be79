package com.melvavex.aizhi.consumer.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.hiicard.client.version.VersionServiceBase;
import com.melvavex.hiicard.logicimp.ClientDes;
import com.melvavex.hiicard.utils.AppStart;
import com.melvavex.stub.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// The version check asks the stand-in server's version record and compares it with the installed version.
@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class VersionServiceServerTest {

	@Before
	public void startApp() throws Exception {
		StandIn.start();
		// the app binds its services at start: Android's part, as the app's start test does it
		AppHost.registerServices();
		AppStart.start();
	}

	@After
	public void stopApp() {
		AppStart.stop();
	}

	// the broadcast of a check made with the given version installed
	private static Intent check(int installed) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// Clears earlier broadcasts, so the second check in a test cannot pick up the first
		// check's result.
		shadowOf(app).clearBroadcastIntents();
		// The installed version that the server's record is compared with.
		ClientDes.ClientVersion = installed;
		Robolectric.buildService(VersionService.class).create().get().onStart(new Intent(), 0);
		// Waits up to 250 × 20 ms = 5 s for the result broadcast, since onStart can return before
		// the check has finished.
		for (int i = 0; i < 250; i++) {
			for (Intent sent : shadowOf(app).getBroadcastIntents()) {
				if (VersionServiceBase.ACTION_CHECK_VERSION_FINISHED.equals(sent.getAction())) {
					return sent;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no version check result");
	}

	@Test
	public void aHigherVersionOnTheServerIsOfferedAndTheSameIsNot() throws Exception {
		// the seed's record has vcode 2
		Intent older = check(1);
		assertTrue(older.getBooleanExtra(VersionServiceBase.HAS_NEW_VERSION, false));
		assertEquals("Faster lists", older.getStringExtra(VersionServiceBase.NEW_VERSION_DESCRIPTION));
		// The default is the opposite of the expected value, so a missing extra fails the
		// assertion instead of passing.
		assertFalse(check(2).getBooleanExtra(VersionServiceBase.HAS_NEW_VERSION, true));
	}
}
