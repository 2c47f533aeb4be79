package com.melvavex.aizhi.consumer.weibos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.Button;

import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OShareBind;
import com.melvavex.hiicard.share.ShareBindHelper;
import com.melvavex.hiicard.share.ShareWebsite;
import com.melvavex.hiicard.utils.AppStart;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class WeiboBindingTest {

	@Before
	public void signIn() throws Exception {
		AppHost.registerServices();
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

	// The binds screen's bind button opens Sina's authorization; its redirect to the callback carries the verifier:
	// the binding is stored for the account and the page closes.
	@Test
	public void authorizationStoresTheBinding() {
		ActivityController<ShareBindsActivity> binds = Robolectric.buildActivity(ShareBindsActivity.class).setup();
		ShareAuthorizeActivity auth = authorize(binds.get(), "v123");

		OShareBind bind = ShareBindHelper.getBinder(ShareWebsite.Sina);
		assertNotNull(bind);
		assertEquals(Long.valueOf(7), bind.UserId);
		assertEquals("v123", bind.OauthVerifier);
		assertNotNull(bind.AccessToken);
		assertEquals(1, ShareBindHelper.getBinderCount());
		assertTrue(auth.isFinishing());
	}

	// Back on the binds screen Sina shows bound, and its button unbinds it.
	@Test
	public void bindsScreenShowsTheBindingAndUnbinds() {
		ActivityController<ShareBindsActivity> binds = Robolectric.buildActivity(ShareBindsActivity.class).setup();
		Button button = (Button) binds.get().findViewById(R.id.btBind);
		authorize(binds.get(), "v456");
		binds.pause().resume();
		assertEquals(binds.get().getString(R.string.unbind_weibo), button.getText().toString());

		button.performClick();

		assertFalse(ShareBindHelper.bindedTest(ShareWebsite.Sina));
		assertEquals(0, ShareBindHelper.getBinderCount());
		assertEquals(binds.get().getString(R.string.bind_weibo), button.getText().toString());
	}

	// Taps bind on the binds screen and runs the authorization page until Sina redirects to the callback.
	private static ShareAuthorizeActivity authorize(ShareBindsActivity binds, String verifier) {
		((Button) binds.findViewById(R.id.btBind)).performClick();
		Intent intent = shadowOf(binds).getNextStartedActivity();
		ActivityController<ShareAuthorizeActivity> ctl = Robolectric.buildActivity(ShareAuthorizeActivity.class, intent).setup();
		WebView web = (WebView) ctl.get().findViewById(R.id.web);
		String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("oauth_token");
		String callback = "hiicard?oauth_token=" + token + "&oauth_verifier=" + verifier;
		shadowOf(web).getWebViewClient().onPageStarted(web, callback, null);
		return ctl.get();
	}
}
