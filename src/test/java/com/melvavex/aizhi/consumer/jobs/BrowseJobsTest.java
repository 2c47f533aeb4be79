/*
 * Covers browsing events, shop pages, members and fans, each test starting the app against the
 * StandIn server after seeding data with StandIn.put. The seed data is built from the SHOP record
 * and event(). frame() starts everything, and tab() switches the main frame's tabs. await() polls
 * the text shown on screen. list() and click() pick list rows by their text, found through
 * texts(), and more() pages down a list. The private next() builds whatever activity the current
 * screen started, after asserting its class. Several tests also hand off to other apps, and those
 * tests check the intent's data, action or extras instead of opening anything.
 */
package com.melvavex.aizhi.consumer.jobs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.adaptable.CommonListActivity;
import com.melvavex.aizhi.consumer.act.biz.EventActivity;
import com.melvavex.aizhi.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.aizhi.consumer.act.other.ImageViewZoomActivity;
import com.melvavex.aizhi.consumer.act.passport.ConsumerActivity;
import com.melvavex.aizhi.consumer.act.passport.PassportInfoActivity;
import com.melvavex.aizhi.consumer.act.passport.ShopActivity;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.stub.server.StandIn;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

// D1-D4, C1-C3, G1-G2, M2: events, branches, shops and members, each from the app's start against the server stand-in.
// (D5 EventMasterActivity, C4 RecentShopActivity, B9 MySpaceActivity: nothing in the code starts them.)
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest {

	// a shop of the brand, with a phone, where the events below can be used
	private static final String SHOP = "\"shop\": [{\"id\": 120010, \"type\": 2, \"name\": \"Browse Pier\", \"brand_id\": 10,"
			+ " \"city_id\": 1, \"address\": \"9 Pier Road\", \"phone\": \"13912345678\", \"description\": \"Coffee on the pier\","
			+ " \"latitude\": 30.25, \"longitude\": 120.15}]";

	// the app's process ends before the next test's app exists
	@After
	public void end() throws Exception {
		AppHost.end();
	}

	private static String event(long id, String name) {
		// Brand 10, usable only at shop 120010; dates use yyyyMMddHHmmss, so the end date of
		// 20991231235959 keeps the event valid, and d2 sees "Valid: 2024-01-01 to 2099-12-31".
		return "{\"id\": " + id + ", \"biz_id\": 10, \"name\": \"" + name + "\", \"description\": \"About " + name + "\","
				+ " \"usable_shops_ids\": [120010], \"public_date\": \"20240101000000\", \"start_date\": \"20240101000000\","
				+ " \"end_date\": \"20991231235959\"}";
	}

	// the app started to its main frame
	private static TabActivity frame() throws Exception {
		StandIn.start();
		AppHost.launch();
		return AppHost.awaitActivity(MainFrameActivity.class, 20000);
	}

	private static Activity tab(TabActivity frame, int i) {
		RadioGroup tabs = frame.findViewById(R.id.main_radio);
		// Tabs are chosen by clicking the radio button at that position: 0 is events and 1 is
		// branches in these tests.
		tabs.getChildAt(i).performClick();
		return AppHost.currentTab(frame);
	}

	private static void await(Activity a, String text) throws InterruptedException {
		try {
			AppHost.until(() -> AppHost.screen(a).contains(text), 10000);
		}
		catch (AssertionError e) {
			// Replaces the timeout failure with one that lists the whole screen text, to show what
			// was there instead.
			throw new AssertionError("no " + text + " in\n" + AppHost.screen(a));
		}
	}

	private static ListView list(Activity a) {
		// The ListView is taken to be the second child of the spring_list_view container.
		return (ListView) ((ViewGroup) a.findViewById(R.id.spring_list_view)).getChildAt(1);
	}

	// taps the row showing the text
	private static void click(ListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built fresh with no recycled view, so rows that are off screen can be
			// matched too; the first row whose text contains the given text is clicked.
			View row = list.getAdapter().getView(i, null, list);
			if (texts(row).contains(text)) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
				return;
			}
		}
		throw new AssertionError("no row " + text);
	}

	private static String texts(View v) {
		// Each TextView's text ends with a newline and children are added depth-first, so "Browse
		// event 1\n" matches that row but not "Browse event 12".
		String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		// Unlike a skipping search, this takes only the very next intent the activity started and
		// fails if it is for another class.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	// scrolls to the list's end, tapping "More" until the text shows
	private static void more(Activity a, String text) throws InterruptedException {
		ListView list = list(a);
		AppHost.until(() -> {
			// The last adapter position is the footer bar. Each poll taps it at most once, and
			// only while it shows its single "More" child, so pages load one by one until the text
			// shows or 10 s pass.
			ViewGroup bar = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
			// "More" alone: not loading
			if (!AppHost.screen(a).contains(text) && bar.getVisibility() == View.VISIBLE && bar.getChildCount() == 1) {
				bar.performClick();
			}
			return AppHost.screen(a).contains(text);
		}, 10000);
	}

	// the event's page, from its row in the events tab
	private static EventActivity event(TabActivity frame, String name) throws Exception {
		Activity tab = tab(frame, 0);
		await(tab, "Lake week");
		more(tab, name);
		click(list(tab), name);
		EventActivity event = next(tab, EventActivity.class);
		await(event, "About " + name);
		return event;
	}

	// the shop's page, from its row in the branches tab
	private static ShopActivity shop(TabActivity frame) throws Exception {
		return shop(frame, "Browse Pier");
	}

	private static ShopActivity shop(TabActivity frame, String name) throws Exception {
		Activity tab = tab(frame, 1);
		await(tab, name);
		click(list(tab), name);
		ShopActivity shop = next(tab, ShopActivity.class);
		await(shop, name);
		return shop;
	}

	private static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
		from.findViewById(id).performClick();
		return next(from, cls);
	}

	private static int favIcon(EventActivity event) {
		Drawable top = ((TextView) event.findViewById(R.id.btAddFavorite)).getCompoundDrawables()[1];
		// 0 while the button has no top drawable; otherwise the drawable's resource id, which d3
		// compares against the expected icon.
		return top == null ? 0 : shadowOf(top).getCreatedFromResId();
	}

	@Test
	public void d1EventsTabPullsAndPages() throws Exception {
		StringBuilder events = new StringBuilder();
		// 22 events fill more than the first page, so event 22 appears only after paging.
		for (int i = 1; i <= 22; i++) {
			events.append(i > 1 ? "," : "").append(event(120000 + i, "Browse event " + i));
		}
		StandIn.put("{" + SHOP + ", \"ads\": [" + events + "]}");
		try {
			Activity tab = tab(frame(), 0);
			// The newline keeps the match off "Browse event 10" through "Browse event 19".
			await(tab, "Browse event 1\n");
			assertFalse(AppHost.screen(tab).contains("Browse event 22"));
			more(tab, "Browse event 22");
			// Event 120001 is renamed on the server; only a pull-to-refresh brings the new name to
			// the screen.
			StandIn.put("{\"ads\": [" + event(120001, "Browse renamed") + "]}");
			AppHost.pull(tab.findViewById(R.id.spring_list_view));
			await(tab, "Browse renamed");
		}
		finally {
			// the next page's events leave the brand and the shop, not to push other tests' events off the first page
			StandIn.put("{\"ads\": [" + events.toString().replace("\"biz_id\": 10", "\"biz_id\": 120099").replace("[120010]", "[]") + "]}");
		}
	}

	@Test
	public void d2EventPageAndItsNearShop() throws Exception {
		StandIn.put("{" + SHOP + ", \"ads\": [" + event(120030, "Browse pier days") + "]}");
		EventActivity event = event(frame(), "Browse pier days");
		assertTrue(AppHost.screen(event).contains("Valid: 2024-01-01 to 2099-12-31"));
		CommonListActivity shops = open(event, R.id.rlCapableShop, CommonListActivity.class);
		await(shops, "Browse Pier");
		event.findViewById(R.id.llNearShop).performClick();
		AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("[View Browse Pier, Call 13912345678, Show on map]", Arrays.toString(shadowOf(menu).getItems()));
		StringBuilder handOffs = new StringBuilder();
		// Clicks item 2 (map), then item 1 (call), reopening the menu after each, so the geo URI
		// comes first in the string.
		for (int i = 2; i >= 1; i--) {
			shadowOf(menu).clickOnItem(i);
			handOffs.append(shadowOf(event).getNextStartedActivity().getDataString()).append(' ');
			event.findViewById(R.id.llNearShop).performClick();
			menu = ShadowAlertDialog.getLatestAlertDialog();
		}
		assertEquals("geo:30.25,120.15?q=30.25,120.15(Browse%20Pier) tel:13912345678 ", handOffs.toString());
		// Item 0 opens the shop's own page.
		shadowOf(menu).clickOnItem(0);
		ShopActivity shop = next(event, ShopActivity.class);
		await(shop, "9 Pier Road");
	}

	@Test
	public void d3FavouriteOnAndOff() throws Exception {
		StandIn.put("{" + SHOP + ", \"ads\": [" + event(120030, "Browse pier days") + "]}");
		TabActivity frame = frame();
		StandIn.signUp(BaseClientApp.getClient(), "browse1");
		EventActivity event = event(frame, "Browse pier days");
		// The icon expected on a freshly opened page after each click: toolbar_unfav_icon after
		// the first, toolbar_fav_icon after the second.
		for (int icon : new int[] { R.drawable.toolbar_unfav_icon, R.drawable.toolbar_fav_icon }) {
			// the button shows once the page knows whether the event is a favourite
			EventActivity shown = event;
			AppHost.until(() -> favIcon(shown) != 0, 10000);
			event.findViewById(R.id.btAddFavorite).performClick();
			AppHost.settle();
			// the event's page opened anew shows what the server keeps
			event = Robolectric.buildActivity(EventActivity.class, event.getIntent()).setup().get();
			EventActivity again = event;
			AppHost.until(() -> favIcon(again) == icon, 10000);
		}
	}

	@Test
	public void d4MyFavouriteEvents() throws Exception {
		TabActivity frame = frame();
		OConsumer me = StandIn.signUp(BaseClientApp.getClient(), "browse1");
		// Event 120031 ended on 2024-01-31 while 120030 runs to 2099; both are favourites of me,
		// and the biz_member row puts me in the shop's member list.
		StandIn.put("{" + SHOP + ", \"ads\": [" + event(120030, "Browse pier days") + ","
				+ event(120031, "Browse old days").replace("20991231235959", "20240131235959") + "],"
				+ " \"biz_member\": [{\"id\": 120050, \"consumer_id\": " + me.Id + ", \"biz_id\": 10}],"
				+ " \"favorite_ads\": [{\"id\": 120051, \"observer_id\": " + me.Id + ", \"ads_id\": 120030},"
				+ " {\"id\": 120052, \"observer_id\": " + me.Id + ", \"ads_id\": 120031}]}");
		CommonListActivity members = open(shop(frame), R.id.rlMem, CommonListActivity.class);
		await(members, me.Nickname);
		click(list(members), me.Nickname);
		ConsumerActivity space = next(members, ConsumerActivity.class);
		// the code lists the valid ones only (status 2)
		CommonListActivity favs = open(space, R.id.rlEvent, CommonListActivity.class);
		await(favs, "Browse pier days");
		assertFalse(AppHost.screen(favs).contains("Browse old days"));
	}

	@Test
	public void c1BranchesReloadOnFirstFix() throws Exception {
		StandIn.put("{" + SHOP + "}");
		Activity tab = tab(frame(), 1);
		await(tab, "Browse Pier");
		// A second shop is added after the list has loaded; it must stay hidden until a location
		// fix makes the tab load again.
		StandIn.put("{\"shop\": [{\"id\": 120011, \"type\": 2, \"name\": \"Browse Harbour\", \"brand_id\": 10, \"city_id\": 1, \"latitude\": 30.28, \"longitude\": 120.17}]}");
		AppHost.settle();
		assertFalse(AppHost.screen(tab).contains("Browse Harbour"));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(30.27);
		fix.setLongitude(120.16);
		fix.setTime(System.currentTimeMillis());
		LocationManager lm = (LocationManager) tab.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).simulateLocation(fix);
		await(tab, "Browse Harbour");
		// the fix's own downloads done before the next test's start
		AppHost.settle();
	}

	@Test
	public void c2c3ShopPageRowsAndIntro() throws Exception {
		StandIn.put("{" + SHOP + ", \"ads\": [" + event(120030, "Browse pier days") + "]}");
		TabActivity frame = frame();
		StandIn.signUp(BaseClientApp.getClient(), "browse1");
		ShopActivity shop = shop(frame);
		StringBuilder opened = new StringBuilder();
		// Seven rows: five open CommonListActivity, the coupon row opens CommonListFlipActivity,
		// and the trade row opens CommonListActivity again; each tap's intent is taken off the
		// queue before the next.
		for (int id : new int[] { R.id.rlBranch, R.id.rlMem, R.id.rlCheckIn, R.id.rlEvent, R.id.rlComment, R.id.rlCoupon,
				R.id.rlTrade }) {
			shop.findViewById(id).performClick();
			opened.append(shadowOf(shop).getNextStartedActivity().getComponent().getShortClassName()).append(' ');
		}
		assertEquals(".act.adaptable.CommonListActivity ".repeat(5) + ".act.adaptable.CommonListFlipActivity "
				+ ".act.adaptable.CommonListActivity ", opened.toString());
		CommonListActivity events = open(shop, R.id.rlEvent, CommonListActivity.class);
		await(events, "Browse pier days");
		shop.findViewById(R.id.rlAddress).performClick();
		assertEquals("geo:30.25,120.15?q=30.25,120.15(Browse%20Pier)", shadowOf(shop).getNextStartedActivity().getDataString());
		PassportInfoActivity intro = open(shop, R.id.rlDetail, PassportInfoActivity.class);
		await(intro, "Coffee on the pier");
	}

	// L5: the shop's picture, tapped on its page, downloaded into the pictures folder and shown to zoom; a tap hides the
	// zoom buttons
	@Test
	public void l5PictureAtFullSize() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		String picture = StandIn.upload("browse.png", png.toByteArray());
		StandIn.put("{\"shop\": [{\"id\": 120050, \"type\": 2, \"name\": \"Browse Gallery\", \"brand_id\": 10, \"city_id\": 1,"
				+ " \"logo_url\": \"" + picture + "\", \"latitude\": 30.26, \"longitude\": 120.15}]}");
		ShopActivity shop = shop(frame(), "Browse Gallery");
		View portrait = shop.findViewById(R.id.ivPortrait);
		// The tag set when the logo has been filled in shows that the image has loaded, so the tap
		// has a picture to zoom.
		AppHost.until(() -> portrait.getTag(R.id.TAG_KEY_IMAGE_VIEW_IMAGE_URL_FILLED) != null, 10000);
		portrait.performClick();
		ImageViewZoomActivity zoom = next(shop, ImageViewZoomActivity.class);
		File folder = BaseClientApp.getFileManager().getPath(FileType.Image);
		AppHost.until(() -> folder.list().length > 0, 10000);
		// The first file in the image folder must match the uploaded PNG byte for byte, so the
		// download is the file that was uploaded.
		assertArrayEquals(png.toByteArray(), Files.readAllBytes(folder.listFiles()[0].toPath()));
		assertFalse(zoom.isFinishing());
		View controls = zoom.findViewById(R.id.zoomCtrl);
		zoom.findViewById(R.id.zoomView).performClick();
		assertEquals(View.GONE, controls.getVisibility());
	}

	@Test
	public void g1g2MemberAndFans() throws Exception {
		// The favorite row goes from the fan (120042) to the member (120040), so the fan shows in
		// the member's fans list.
		StandIn.put("{" + SHOP + ", \"consumer\": [{\"id\": 120040, \"type\": 1, \"name\": \"Browse Member\", \"nickname\": \"Browse Member\"},"
				+ " {\"id\": 120042, \"type\": 1, \"name\": \"Browse Fan\", \"nickname\": \"Browse Fan\"}],"
				+ " \"biz_member\": [{\"id\": 120041, \"consumer_id\": 120040, \"biz_id\": 10}],"
				+ " \"favorite\": [{\"id\": 120043, \"from_id\": 120042, \"to_id\": 120040}]}");
		TabActivity frame = frame();
		StandIn.signUp(BaseClientApp.getClient(), "browse1");
		CommonListActivity members = open(shop(frame), R.id.rlMem, CommonListActivity.class);
		await(members, "Browse Member");
		click(list(members), "Browse Member");
		ConsumerActivity member = next(members, ConsumerActivity.class);
		await(member, "Browse Member");
		CommonListActivity fans = open(member, R.id.rlHiikeFans, CommonListActivity.class);
		await(fans, "Browse Fan");
	}

	@Test
	public void m2SendEventToFriend() throws Exception {
		StandIn.put("{" + SHOP + ", \"ads\": [" + event(120030, "Browse pier days") + "]}");
		EventActivity event = event(frame(), "Browse pier days");
		event.findViewById(R.id.btSendFriend).performClick();
		Intent chooser = shadowOf(event).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT; its plain text ends with the
		// event's description.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Lakeside Coffee: About Browse pier days", send.getStringExtra(Intent.EXTRA_TEXT));
	}
}
