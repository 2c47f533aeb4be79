/*
 * Robolectric tests of the map and hand-off jobs, run against StandIn data seeded before each
 * launch. The data holds two shops of brand 10, one event usable at both, and a consumer who can
 * log in. start() leaves the main frame and the login prompt it raises; only the Weibo test logs
 * in, and the others work without it. Markers are read from the map's UnitsOverlays by record id
 * with E6 coordinates. A shop's card is reached by sending synthetic touch events to the marker's
 * projected pixel. Screens are built from the intents the previous ones recorded.
 */
package com.melvavex.aizhi.consumer.jobs;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.Overlay;
import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.authorization.LoginActivity;
import com.melvavex.aizhi.consumer.act.biz.BranchesActivity;
import com.melvavex.aizhi.consumer.act.biz.EventActivity;
import com.melvavex.aizhi.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.aizhi.consumer.act.map.PassportMapActivity;
import com.melvavex.aizhi.consumer.act.other.EditActivity;
import com.melvavex.aizhi.consumer.act.passport.ShopActivity;
import com.melvavex.aizhi.consumer.weibos.ShareAuthorizeActivity;
import com.melvavex.aizhi.consumer.weibos.ShareBindsActivity;
import com.melvavex.android.map.UnitItem;
import com.melvavex.android.map.UnitsOverlay;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.share.ShareBindHelper;
import com.melvavex.hiicard.share.ShareWebsite;
import com.melvavex.stub.server.StandIn;
import com.weibo.net.Weibo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

// J1, J3, M5: the brand's shops on the map, the hand-offs to the dialer and map apps, posting an event to Weibo.
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
	/**
	 * The main frame that start() waits for; its tab host gives the tests their starting tab.
	 */
	private TabActivity mFrame;
	/**
	 * The login prompt raised at start; only m5 fills it in.
	 */
	private LoginActivity mLogin;

	// the app's process ends before the next test's app exists
	@After
	public void end() throws Exception {
		AppHost.end();
	}

	@Before
	public void start() throws Exception {
		StandIn.start();
		// Shop 125001 has a phone number and shop 125002 has none, so only the first can feed the
		// dial hand-off. Event 125100 lists both shops as usable, and its end date lies far ahead
		// so it stays current.
		StandIn.put("{\"shop\": ["
				+ "{\"id\": 125001, \"type\": 2, \"name\": \"Pier Corner\", \"brand_id\": 10, \"city_id\": 1, \"phone\": \"13912345678\","
				+ " \"address\": \"5 Pier Road\", \"latitude\": 30.27, \"longitude\": 120.15},"
				+ "{\"id\": 125002, \"type\": 2, \"name\": \"Hill Corner\", \"brand_id\": 10, \"city_id\": 1,"
				+ " \"address\": \"6 Hill Road\", \"latitude\": 30.1000, \"longitude\": 119.9001}],"
				+ "\"ads\": [{\"id\": 125100, \"biz_id\": 10, \"name\": \"Corner walk\", \"description\": \"Walk the corners\","
				+ " \"usable_shops_ids\": [125001, 125002], \"public_date\": \"20240101000000\", \"start_date\": \"20240101000000\","
				+ " \"end_date\": \"20991231235959\"}],"
				+ "\"consumer\": [{\"id\": 125200, \"type\": 1, \"name\": \"m125200\", \"email\": \"m125200@example.com\","
				+ " \"password\": \"pw1250\", \"city_id\": 1}]}");
		AppHost.launch();
		mFrame = AppHost.awaitActivity(MainFrameActivity.class, 20000);
		// the start's prompt to log in (only M5 does)
		mLogin = AppHost.awaitActivity(LoginActivity.class, 10000);
	}

	// J1: the branches tab's Map button shows the brand's shops as markers at their places; a marker's card opens its shop.
	@Test
	public void j1BranchesOnTheMap() throws Exception {
		// Tab index 1 holds the branches list.
		mFrame.getTabHost().setCurrentTab(1);
		BranchesActivity branches = (BranchesActivity) AppHost.currentTab(mFrame);
		// The header's right button opens the map of the brand's shops.
		branches.getHeader().mButtonRight.performClick();
		PassportMapActivity map = next(branches, PassportMapActivity.class);
		// Markers load asynchronously; the wait ends once the last seeded shop has a marker.
		AppHost.until(() -> points(map).containsKey(125002L), 20000);
		Map<Long, String> mine = new TreeMap<Long, String>(points(map));
		// Only shop 11 from StandIn's own data and the two seeded shops are kept, so other shops
		// on the map cannot change the result. Coordinates are in E6: latitude 30.27 becomes
		// 30270000, and longitude 119.9001 becomes 119900100.
		mine.keySet().retainAll(List.of(11L, 125001L, 125002L));
		assertEquals("{11=30275000,120164000, 125001=30270000,120150000, 125002=30100000,119900100}", mine.toString());
		assertOpensShop(map, 125002L, "Hill Corner");
	}

	// J1: an event's "show on map" shows just its usable shops; a marker's card opens its shop.
	@Test
	public void j1UsableShopsOnTheMap() throws Exception {
		EventActivity event = openEvent();
		event.findViewById(R.id.btMapView).performClick();
		PassportMapActivity map = next(event, PassportMapActivity.class);
		// The event's map must hold exactly its two usable shops and no others.
		AppHost.until(() -> points(map).size() == 2, 20000);
		assertEquals("{125001=30270000,120150000, 125002=30100000,119900100}", points(map).toString());
		assertOpensShop(map, 125001L, "Pier Corner");
	}

	// J3: the event's near shop menu hands its phone to the dialer and its place to a map app, as the shop's address row does.
	@Test
	public void j3DialAndShowOnMap() throws Exception {
		EventActivity event = openEvent();
		AlertDialog menu = nearShopMenu(event);
		// Item 0 opens the shop, item 1 dials and item 2 shows the place; a shop without a phone
		// would change this list.
		assertEquals("[View Pier Corner, Call 13912345678, Show on map]", java.util.Arrays.toString(shadowOf(menu).getItems()));
		shadowOf(menu).clickOnItem(1);
		Intent dial = shadowOf(event).getNextStartedActivity();
		// The dialer gets ACTION_DIAL with a tel: URI carrying the shop's number.
		assertEquals(Intent.ACTION_DIAL + " tel:13912345678", dial.getAction() + " " + dial.getDataString());
		shadowOf(nearShopMenu(event)).clickOnItem(2);
		// This is a geo: URI with the shop's coordinates and a query label. The space in the name
		// is encoded as %20. The shop page's address row must produce the same URI.
		String place = "geo:30.27,120.15?q=30.27,120.15(Pier%20Corner)";
		assertEquals(place, shadowOf(event).getNextStartedActivity().getDataString());

		// The menu is reopened for each choice, because each click dismisses it.
		shadowOf(nearShopMenu(event)).clickOnItem(0);
		ShopActivity shop = next(event, ShopActivity.class);
		AppHost.until(() -> AppHost.screen(shop).contains("5 Pier Road"), 10000);
		shop.findViewById(R.id.rlAddress).performClick();
		Intent geo = shadowOf(shop).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW + " " + place, geo.getAction() + " " + geo.getDataString());
	}

	// M5: "share to Weibo" with no site bound leads to binding Sina; then the event's text, as edited, is posted with
	// the bound account's token.
	@Test
	public void m5PostEventToWeibo() throws Exception {
		((EditText) mLogin.findViewById(R.id.etAccount)).setText("m125200@example.com");
		((EditText) mLogin.findViewById(R.id.etPwd)).setText("pw1250");
		mLogin.findViewById(R.id.btLogin).performClick();
		AppHost.until(mLogin::isFinishing, 10000);
		EventActivity event = openEvent();
		// With no site bound, the first share only raises a dialog asking to bind one.
		event.findViewById(R.id.btSendWeibo).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(event.getString(R.string.havnt_bind_to_any_site), shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the positive button posted, which starts the bind
		// screen.
		shadowOf(Looper.getMainLooper()).idle();
		ShareBindsActivity binds = next(event, ShareBindsActivity.class);
		binds.findViewById(R.id.btBind).performClick();
		WebView web = (WebView) next(binds, ShareAuthorizeActivity.class).findViewById(R.id.web);
		// The request token is read from the authorize URL the WebView loaded. That token and a
		// verifier are then fed to onPageStarted as a callback URL, which completes the binding as
		// a real redirect would.
		String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("oauth_token");
		shadowOf(web).getWebViewClient().onPageStarted(web, "hiicard?oauth_token=" + token + "&oauth_verifier=v125", null);

		// The Weibo singleton's status list is live, so the new post is found at index before once
		// the list grows.
		List<Weibo.Status> statuses = Weibo.getInstance().getStatuses();
		int before = statuses.size();
		event.findViewById(R.id.btSendWeibo).performClick();
		EditActivity edit = next(event, EditActivity.class);
		EditText text = (EditText) edit.findViewById(R.id.etContent);
		// The editor's prefilled text is kept and a tag is appended, so the post must carry both.
		text.setText(text.getText() + " #corners");
		edit.findViewById(R.id.btSend).performClick();
		AppHost.until(() -> statuses.size() > before, 5000);
		// The posted text is the event's name and description plus the appended tag. It is sent
		// with the Sina binding's access token.
		assertEquals("Corner walk Walk the corners #corners", statuses.get(before).mText);
		assertEquals(ShareBindHelper.getBinder(ShareWebsite.Sina).AccessToken, statuses.get(before).mToken);
	}

	// The events tab's row of the test's event (paging on with "More"), tapped.
	private EventActivity openEvent() throws Exception {
		Activity events = AppHost.currentTab(mFrame);
		AppHost.until(() -> AppHost.screen(events).contains("Lake week"), 10000);
		// The event list is the second child of the pull-to-refresh container.
		ListView list = (ListView) ((ViewGroup) events.findViewById(R.id.spring_list_view)).getChildAt(1);
		// Until the event shows, each poll clicks the last row, which loads the next page, and
		// then checks again.
		AppHost.until(() -> {
			if (!AppHost.screen(events).contains("Corner walk")) {
				list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
			}
			return AppHost.screen(events).contains("Corner walk");
		}, 10000);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			// Every row whose texts hold the event's name is clicked; next() then takes the intent
			// these clicks started.
			if (texts(row).contains("Corner walk")) {
				list.performItemClick(row, i, list.getAdapter().getItemId(i));
			}
		}
		EventActivity event = next(events, EventActivity.class);
		AppHost.until(() -> AppHost.screen(event).contains("Walk the corners"), 10000);
		return event;
	}

	private static AlertDialog nearShopMenu(EventActivity event) {
		event.findViewById(R.id.llNearShop).performClick();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	// Taps the shop's marker: its card shows the name, and a tap on the card opens the shop's page.
	private static void assertOpensShop(PassportMapActivity act, long id, String name) {
		MapView map = act.getMapView();
		for (Overlay o : map.getOverlays()) {
			// The inner loop runs only for UnitsOverlays; other overlays are skipped.
			for (int i = 0; o instanceof UnitsOverlay && i < ((UnitsOverlay<?>) o).size(); i++) {
				UnitItem<?> item = ((UnitsOverlay<?>) o).getItem(i);
				if (((IObject) item.mData).getId() == id) {
					Point px = map.getProjection().toPixels(item.getPoint(), null);
					long t = SystemClock.uptimeMillis();
					// The tap lands 10 px above the marker's projected point, as a down event
					// followed by an up event 50 ms later.
					map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, px.x, px.y - 10, 0));
					map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, px.x, px.y - 10, 0));
				}
			}
		}
		// The marker's card must show the shop's name. Clicking the card's first content child
		// must open ShopActivity with data.id equal to the marker's id.
		assertEquals(name, ((TextView) act.findViewById(R.id.tvName)).getText().toString());
		((ViewGroup) act.findViewById(R.id.vsContent)).getChildAt(0).performClick();
		assertEquals(id, next(act, ShopActivity.class).getIntent().getLongExtra("data.id", 0));
	}

	// The markers on the map: id -> latitude,longitude (E6).
	private static Map<Long, String> points(PassportMapActivity act) {
		Map<Long, String> points = new TreeMap<Long, String>();
		for (Overlay o : act.getMapView().getOverlays()) {
			for (int i = 0; o instanceof UnitsOverlay && i < ((UnitsOverlay<?>) o).size(); i++) {
				UnitItem<?> item = ((UnitsOverlay<?>) o).getItem(i);
				GeoPoint p = item.getPoint();
				// Each entry maps the record id to its E6 latitude and longitude joined by a
				// comma; the TreeMap keeps the entries sorted by id for stable toString checks.
				points.put(((IObject) item.mData).getId(), p.getLatitudeE6() + "," + p.getLongitudeE6());
			}
		}
		return points;
	}

	private static <T extends Activity> T next(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails if the last started activity is not of the expected class; otherwise it is built
		// and set up.
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static String texts(View v) {
		// Collects the text of every TextView in depth-first order, each followed by a newline.
		String s = v instanceof TextView ? ((TextView) v).getText() + "\n" : "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += texts(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}
}
