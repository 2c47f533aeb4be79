package com.melvavex.hiicard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.other.EditActivity;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.actapp.EditActivityIntent;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OShareBind;
import com.melvavex.hiicard.share.ShareWebsite;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.List;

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

	// The event's text, as edited, is posted to Sina with the token stored for the account.
	@Test
	public void postsTheEditedEventTextWithTheStoredToken() throws Exception {
		Weibo weibo = Weibo.getInstance();
		weibo.getRequestToken(mApp, "key", "secret", "hiicard");
		weibo.addOauthverifier("v1");
		AccessToken token = weibo.generateAccessToken(mApp, null);
		OShareBind bind = new OShareBind();
		bind.UserId = 7L;
		bind.ShareSite = ShareWebsite.Sina.ordinal();
		bind.AccessToken = token.getToken();
		bind.OauthTokenSecret = token.getSecret();
		DataAccessHelper.instance(BaseClientApp.getClient()).insertOrUpdate(bind);
		int before = weibo.getStatuses().size();

		OEvent event = new OEvent();
		event.Id = 3L;
		event.Name = "Spring sale";
		event.Description = "Half price on tea";
		Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
		EditActivityIntent.startNewShare(caller, event);
		Intent edit = shadowOf(caller).getNextStartedActivity();
		EditActivity act = Robolectric.buildActivity(EditActivity.class, edit).setup().get();
		EditText text = (EditText) act.findViewById(R.id.etContent);
		text.setText(text.getText() + " #tea");
		act.findViewById(R.id.btSend).performClick();

		List<Weibo.Status> statuses = weibo.getStatuses();
		AppHost.until(() -> statuses.size() > before, 5000);
		assertEquals(before + 1, statuses.size());
		Weibo.Status posted = statuses.get(before);
		assertEquals("Spring sale Half price on tea #tea", posted.mText);
		assertEquals(token.getToken(), posted.mToken);
	}

	// Without a bound site nothing is posted and the share reports failure.
	@Test
	public void refusesWhenNothingIsBound() {
		int before = Weibo.getInstance().getStatuses().size();
		assertFalse(new WeiboShare().sendWeibo(mApp, "hello", null, null, null));
		assertEquals(before, Weibo.getInstance().getStatuses().size());
	}
}
