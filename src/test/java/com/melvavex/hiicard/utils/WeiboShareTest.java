/*
 * Before each test, services are registered through AppHost, and an account for consumer 7, built
 * locally with no server call, is made current on a fresh client. The test then compares the
 * shared Weibo instance's status count before and after one sendWeibo call.
 */
package com.melvavex.hiicard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.weibo.net.Weibo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class WeiboShareTest {
	private Application mApp;

	@Before
	public void signIn() throws Exception {
		AppHost.registerServices();
		mApp = BaseClientApp.getApplication();
		OConsumer me = new OConsumer();
		me.Id = 7L;
		OAccount account = new OAccount();
		account.fillToAccount(me, "ann@example.org", "pw", "t7", new Date());
		AppStart.start().setCurrentAccount(account);
	}

	@After
	public void stop() {
		AppStart.stop();
	}

	// Without a bound site nothing is posted and the share reports failure.
	@Test
	public void refusesWhenNothingIsBound() {
		// Counting before the call keeps the check valid even if the shared Weibo instance already
		// holds statuses.
		int before = Weibo.getInstance().getStatuses().size();
		assertFalse(new WeiboShare().sendWeibo(mApp, "hello", null, null, null));
		assertEquals(before, Weibo.getInstance().getStatuses().size());
	}
}
