/*
 * Drives the consumer app end to end under Robolectric against StandIn, signed in as a newly
 * signed-up consumer. Each test starts StandIn and the app, signs up, waits for the main frame,
 * then seeds records with StandIn.put and walks the screens. The helpers move between screens by
 * finding views by their visible text, clicking them and reading the next started intent from the
 * activity's shadow. build creates that intent's activity, and open waits until given text shows
 * on it. Seeded records reach the app only through poll, so put must come before the poll, and end
 * tears the app down after each test.
 */
package com.melvavex.aizhi.consumer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.card.HiicardActivity;
import com.melvavex.aizhi.consumer.act.biz.TradeReadActivity;
import com.melvavex.aizhi.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.aizhi.consumer.act.passport.ShopActivity;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.actapp.BaseHiicardActivity;
import com.melvavex.hiicard.client.boardcast.SwitchUserReceiver;
import com.melvavex.hiicard.client.scanner.TriggerThread;
import com.melvavex.hiicard.client.utils.TradeAuthUtils;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OTradeAuth;
import com.melvavex.stub.server.StandIn;

import java.lang.reflect.Field;
import java.util.Date;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

// E1-E3, F1-F3, H1-H2, P1: the member card, check-ins, levels, coupons, trades and update notifications, logged in.
@RunWith(RobolectricTestRunner.class)
public class CardJobsTest {
	/**
	 * Set by start; the seeded JSON and the expected screens use its Id and Name, so it is only
	 * meaningful after start has run.
	 */
	private OConsumer mMe;

	// the app's process ends before the next test's app exists
	@After
	public void end() throws Exception {
		AppHost.end();
	}

	// the app started, a new consumer signed up through it: the main frame
	private TabActivity start() throws Exception {
		// StandIn starts before the launch, and the sign-up goes through the launched app's
		// client, so these steps keep this order; the main frame then gets up to 20000 ms to
		// appear.
		StandIn.start();
		AppHost.launch();
		mMe = StandIn.signUp(BaseClientApp.getClient(), "secret1");
		return AppHost.awaitActivity(MainFrameActivity.class, 20000);
	}

	// the main frame on the named tab
	private Activity tab(String name) throws Exception {
		TabActivity frame = start();
		view(frame.getWindow().getDecorView(), name).performClick();
		return AppHost.currentTab(frame);
	}

	// the screen that an intent opens, created
	@SuppressWarnings("unchecked")
	private static ActivityController<Activity> build(Intent intent) throws Exception {
		// The class comes from the intent's component name, so only explicit intents work; setup()
		// takes the activity through create, start and resume before it is returned.
		return Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
	}

	// the screen that an intent opens, once loaded
	private static Activity open(Intent intent, String text) throws Exception {
		Activity act = build(intent).get();
		try {
			// Waits up to 10000 ms; a timeout is rethrown with the whole screen text so a failing
			// run shows what was there instead.
			AppHost.until(() -> AppHost.screen(act).contains(text), 10000);
		}
		catch (AssertionError e) {
			throw new AssertionError(text + " not on\n" + AppHost.screen(act));
		}
		return act;
	}

	// the visible view whose text holds the given one
	private static View view(View v, String text) {
		// Depth-first, pre-order and case-sensitive: a view that is not visible ends the search of
		// its whole subtree with null, and a visible TextView whose text contains the string is
		// returned itself, so searching "42" also matches "142".
		if (v.getVisibility() != View.VISIBLE || v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return v.getVisibility() == View.VISIBLE ? v : null;
		}
		// A view that is not a ViewGroup skips the loop and yields null.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = view(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	// clicks the view showing the text (or the nearest clickable one holding it): the screen it starts
	private static Intent click(Activity act, String text) {
		View v = view(act.getWindow().getDecorView(), text);
		// Climbs from the matched text to the first ancestor with a click listener; the intent
		// returned is null when the click starts no activity.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		return shadowOf(act).getNextStartedActivity();
	}

	// taps the row of the screen's list showing the text: the screen it starts
	private static Intent tapRow(Activity act, String text) {
		ListView list = (ListView) find(act.getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// With a null convertView the adapter builds a fresh row for each position, so rows
			// off screen are searched too; the row clicked is that fresh view, not one attached to
			// the list.
			View row = list.getAdapter().getView(i, null, list);
			if (view(row, text) != null) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				// Null when the tap opens something other than an activity, such as the dialog in
				// myCheckInsAndTheirMenu.
				return shadowOf(act).getNextStartedActivity();
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static View find(View v, Class<?> cls) {
		// Returns v when it is of the class, else its first matching descendant depth-first, else
		// null; the loop never enters the children of a match.
		for (int i = 0; !cls.isInstance(v) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = find(((ViewGroup) v).getChildAt(i), cls);
			if (found != null) {
				return found;
			}
		}
		return cls.isInstance(v) ? v : null;
	}

	// the list that a notification of mine opens, after a poll
	private Activity notified(int id, String text) throws Exception {
		// Polls first so the notifications exist; the id passed is a string resource id, as every
		// caller here uses, and the PendingIntent's saved intent is opened directly instead of
		// being sent.
		poll();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		return open(shadowOf(shadowOf(nm).getNotification(id).contentIntent).getSavedIntent(), text);
	}

	private static Object bitmap(ImageView v) {
		// Null once the image is cleared; otherwise the drawable must be a BitmapDrawable.
		return v.getDrawable() == null ? null : ((BitmapDrawable) v.getDrawable()).getBitmap();
	}

	// one poll of the updates scan service, as its trigger thread does
	private static void poll() throws Exception {
		// Starts the trigger thread with a 60000 ms period and settles so one scan can run;
		// quitting and settling again keeps the thread from scanning during later steps.
		TriggerThread t = ClientApp.getClientApp().getUpdatesScanService().setupTriggerThread(60000);
		AppHost.settle();
		t.gracefulQuit();
		AppHost.settle();
	}

	@Test
	public void memberCardShowsTradeAuthCode() throws Exception {
		Activity card = tab("Check-ins");
		// The Check-ins tab hosts the member card screen.
		assertTrue(card instanceof HiicardActivity);
		TextView code = card.findViewById(R.id.tvCode);
		ImageView qr = card.findViewById(R.id.ivHiicard);
		// The code must be exactly twelve digits and the QR image must be set before the stored
		// authorization is compared.
		AppHost.until(() -> code.getText().toString().matches("\\d{12}") && bitmap(qr) != null, 10000);
		OTradeAuth stored = TradeAuthUtils.getActiveTradeAuth();
		assertEquals(code.getText().toString(), stored.AuthorizationCode);
		assertEquals(Long.valueOf(300), stored.LifeSpanInSecond);
		// the lifetime passes: the code is cleared and the tip shown
		Field f = BaseHiicardActivity.class.getDeclaredField("mTradeAuth");
		f.setAccessible(true);
		((OTradeAuth) f.get(card)).CreateTime = new Date(System.currentTimeMillis() - 301000);
		AppHost.until(() -> code.getText().length() == 0, 5000);
		assertNull(bitmap(qr));
		assertEquals(View.VISIBLE, card.findViewById(R.id.tvTip).getVisibility());
		// a new code (tap the card), dropped when a trade of mine arrives
		card.findViewById(R.id.rlHiicard).performClick();
		AppHost.until(() -> code.getText().length() == 12, 10000);
		// A trade for this consumer; after the poll the screen drops the current code.
		StandIn.put("{\"trade\": [{\"id\": 130001, \"consumer_id\": " + mMe.Id + ", \"biz_id\": 11, \"total_price\": 30}]}");
		poll();
		AppHost.until(() -> code.getText().length() == 0, 10000);
		// with no code, pulled down: a new one
		AppHost.pull(card.findViewById(R.id.pull_down_view));
		AppHost.until(() -> code.getText().length() == 12, 10000);
	}

	@Test
	public void updatesScanNotifiesAndOpensLists() throws Exception {
		start();
		poll();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		// Before any put, a poll raises no notification at all.
		assertEquals(0, shadowOf(nm).size());
		long me = mMe.Id;
		// One record of each of five kinds, all addressed to this consumer, so each notification
		// counts one item.
		StandIn.put("{\"comment\": [{\"id\": 130020, \"from_id\": 11, \"to_id\": " + me + ", \"content\": \"Nice visit\"}],"
			+ " \"mail\": [{\"id\": 130021, \"from_id\": 10, \"to_id\": " + me + ", \"message\": \"Welcome aboard\"}],"
			+ " \"coupon\": [{\"id\": 130022, \"couponclass_id\": 30, \"consumer_id\": " + me + ", \"code\": \"C130022\", \"used\": false}],"
			+ " \"trade\": [{\"id\": 130023, \"consumer_id\": " + me + ", \"biz_id\": 10, \"total_price\": 42, \"create_time\": \"20250301120000\"}],"
			+ " \"sign\": [{\"id\": 130024, \"consumer_id\": " + me + ", \"shop_id\": 12, \"score\": 5}]}");
		poll();
		// Parallel to ids: opens[i] is text expected on the list that notification ids[i] opens;
		// the coupon title and shop name are not in the put JSON, so they come from the records
		// its ids refer to.
		String[] opens = { "Nice visit", "Welcome aboard", "Free refill", "42", "Lakeside Coffee Xihu" };
		int[] ids = { R.string.X_new_comments, R.string.X_new_messages, R.string.X_new_coupons, R.string.X_new_trades,
			R.string.X_new_check_ins };
		for (int i = 0; i < ids.length; i++) {
			Notification n = shadowOf(nm).getNotification(ids[i]);
			assertNotNull(opens[i], n);
			// The ticker is the same string formatted with a count of 1.
			assertEquals(RuntimeEnvironment.getApplication().getString(ids[i], 1), n.tickerText);
			open(shadowOf(n.contentIntent).getSavedIntent(), opens[i]);
			// the list opened cancels its notification
			assertNull(shadowOf(nm).getNotification(ids[i]));
		}
	}

	@Test
	public void myCheckInsAndTheirMenu() throws Exception {
		Activity card = tab("Check-ins");
		StandIn.put("{\"sign\": [{\"id\": 130040, \"consumer_id\": " + mMe.Id + ", \"shop_id\": 12, \"score\": 5,"
			+ " \"create_time\": \"20250301120000\"}]}");
		// The check-in is put before the click so the list loads it.
		view(card.getWindow().getDecorView(), "My check-ins").performClick();
		Activity list = open(shadowOf(card).getNextStartedActivity(), "Lakeside Coffee Xihu");
		// The row opens a menu dialog rather than an activity, so no intent is started.
		assertNull(tapRow(list, "Lakeside Coffee Xihu"));
		ShadowAlertDialog menu = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("View Lakeside Coffee Xihu", menu.getItems()[0].toString());
		assertEquals("Share this check-in", menu.getItems()[1].toString());
		menu.clickOnItem(0);
		assertEquals(ShopActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		// shared as text
		tapRow(list, "Lakeside Coffee Xihu");
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The started intent carries the send intent under EXTRA_INTENT, as a chooser does.
		Intent send = shadowOf(list).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("text/plain", send.getType());
	}

	@Test
	public void myTradesAndATradesPage() throws Exception {
		start();
		long me = mMe.Id;
		// One line of 2 at 9 makes the 18 total; coupon 130061 and trade 130060 point at each
		// other through used_coupons_ids and use_trade_id.
		StandIn.put("{\"trade\": [{\"id\": 130060, \"consumer_id\": " + me + ", \"biz_id\": 11, \"total_price\": 18,"
			+ " \"create_time\": \"20250301120000\", \"used_coupons_ids\": [130061],"
			+ " \"lines\": [{\"line_num\": 1, \"product\": {\"name\": \"Latte\"}, \"price\": 9, \"p_count\": 2, \"total\": 18}]}],"
			+ " \"coupon\": [{\"id\": 130061, \"couponclass_id\": 30, \"consumer_id\": " + me + ", \"code\": \"C130061\","
			+ " \"used\": true, \"use_trade_id\": 130060}]}");
		Activity trades = notified(R.string.X_new_trades, "Lakeside Coffee");
		Activity trade = open(tapRow(trades, "Lakeside Coffee"), "C130061");
		// (?s) lets .* cross line breaks, so cash 18, the coupons heading and the coupon's title
		// must appear in that order.
		assertTrue(AppHost.screen(trade).matches("(?s).*Cash\\s+18\\s+Coupons.*Free refill.*"));
		assertTrue(AppHost.screen(trade).contains("Latte"));
		// its used coupon, and back to the trade that used it
		Activity coupon = open(click(trade, "C130061"), "C130061");
		// On a used coupon the status row opens the trade that used it.
		coupon.findViewById(R.id.llStatus).performClick();
		assertEquals(TradeReadActivity.class.getName(), shadowOf(coupon).getNextStartedActivity().getComponent().getClassName());
	}

	// my own page, as a member of the brand (and the data given, ME for my id): Branches tab, a shop, its members, me
	private Activity myPage(String data) throws Exception {
		Activity branches = tab("Branches");
		// The member id is offset by the consumer id modulo 1000, so id 4321 gives 130391; data is
		// appended after the array with its own leading comma.
		StandIn.put("{\"biz_member\": [{\"id\": " + (130070 + mMe.Id % 1000) + ", \"consumer_id\": " + mMe.Id
			+ ", \"biz_id\": 10, \"score\": 700, \"total_score\": 700}]" + data.replace("ME", "" + mMe.Id) + "}");
		AppHost.until(() -> AppHost.screen(branches).contains("Lakeside Coffee Wulin"), 10000);
		Activity shop = open(tapRow(branches, "Lakeside Coffee Wulin"), "Lakeside Coffee Wulin");
		shop.findViewById(R.id.rlMem).performClick();
		Activity members = open(shadowOf(shop).getNextStartedActivity(), mMe.Name);
		return open(tapRow(members, mMe.Name), mMe.Name);
	}

	@Test
	public void myLevelAtTheBrand() throws Exception {
		Activity me = myPage("");
		me.findViewById(R.id.llMyMembership).performClick();
		Activity level = open(shadowOf(me).getNextStartedActivity(), "Platinum");
		// Gold with 700 points earned, then Platinum with 1300 points needed, in that order on the
		// screen.
		assertTrue(AppHost.screen(level).matches("(?s).*Level\\s+Gold\\s+Points earned\\s+700.*Next level\\s+Platinum\\s+Points needed\\s+1300.*"));
	}

	@Test
	public void myCouponsValidUsedExpired() throws Exception {
		// A valid class-30 coupon, a used class-31 one and an unused class-31 one that the Expired
		// tab is asserted to show.
		Activity me = myPage(", \"coupon\": [{\"id\": 130080, \"couponclass_id\": 30, \"consumer_id\": ME, \"used\": false},"
			+ " {\"id\": 130081, \"couponclass_id\": 31, \"consumer_id\": ME, \"used\": true, \"code\": \"U1\"},"
			+ " {\"id\": 130082, \"couponclass_id\": 31, \"consumer_id\": ME, \"used\": false, \"code\": \"X1\"}]");
		me.findViewById(R.id.rlCoupon).performClick();
		// The controller is kept so the page can be recreated later.
		ActivityController<Activity> page = build(shadowOf(me).getNextStartedActivity());
		Activity flip = page.get();
		AppHost.until(() -> AppHost.screen(flip).contains("Free refill"), 10000);
		assertFalse(AppHost.screen(flip).contains("Spring tasting"));
		view(flip.getWindow().getDecorView(), "Used").performClick();
		AppHost.until(() -> AppHost.screen(flip).contains("Spring tasting") && !AppHost.screen(flip).contains("Free refill"), 10000);
		// a sign-on reloads the page shown
		StandIn.put("{\"coupon\": [{\"id\": 130083, \"couponclass_id\": 30, \"consumer_id\": " + mMe.Id + ", \"used\": true}]}");
		// The broadcast makes the page reload the tab currently shown, which is Used here.
		SwitchUserReceiver.sendBroadcast(flip);
		AppHost.until(() -> AppHost.screen(flip).contains("Free refill"), 10000);
		view(flip.getWindow().getDecorView(), "Expired").performClick();
		AppHost.settle();
		assertTrue(AppHost.screen(flip).contains("Spring tasting") && !AppHost.screen(flip).contains("Free refill"));
		// made again (the phone turned): still that page
		Activity again = page.recreate().get();
		AppHost.until(() -> AppHost.screen(again).contains("Spring tasting"), 10000);
		assertFalse(AppHost.screen(again).contains("Free refill"));
	}

	@Test
	public void couponPageDeletesIt() throws Exception {
		start();
		long me = mMe.Id;
		// Two class-30 coupons: 130051 used by trade 130050, and 130052 still valid, which the
		// opened page shows.
		StandIn.put("{\"trade\": [{\"id\": 130050, \"consumer_id\": " + me + ", \"biz_id\": 10, \"total_price\": 18,"
			+ " \"create_time\": \"20250301120000\", \"used_coupons_ids\": [130051]}],"
			+ " \"coupon\": [{\"id\": 130051, \"couponclass_id\": 30, \"consumer_id\": " + me + ", \"code\": \"C130051\","
			+ " \"used\": true, \"use_trade_id\": 130050}, {\"id\": 130052, \"couponclass_id\": 30, \"consumer_id\": " + me
			+ ", \"code\": \"C130052\", \"used\": false}]}");
		Activity coupons = notified(R.string.X_new_coupons, "Free refill");
		Activity coupon = open(tapRow(coupons, "Free refill"), "C130052");
		// where it applies: the count and the list agree, both of the seed's class
		assertEquals("2", ((TextView) coupon.findViewById(R.id.tvCapableShop_count)).getText().toString());
		Activity shops = open(click(coupon, "Shops where it applies"), "Lakeside Coffee Xihu");
		assertTrue(AppHost.screen(shops).contains("Lakeside Coffee Wulin"));
		coupon.findViewById(R.id.btDelete).performClick();
		// Confirms the delete; the page is expected to finish once it is done.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.until(coupon::isFinishing, 10000);
		// the list again, reloaded from the stand-in: no valid coupon left
		Activity again = open(coupons.getIntent(), "Coupons");
		AppHost.settle();
		AppHost.settle();
		assertFalse(AppHost.screen(again).contains("Free refill"));
	}
}
