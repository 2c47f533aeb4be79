package com.melvavex.aizhi.consumer.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceActivity;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.mainframe.MainFrameActivity;
import com.melvavex.aizhi.consumer.act.adaptable.CommonListPaleActivity;
import com.melvavex.aizhi.consumer.act.other.AboutActivity;
import com.melvavex.aizhi.consumer.act.other.PreferencesActivity;
import com.melvavex.aizhi.consumer.act.other.TableContentActivity;
import com.melvavex.aizhi.consumer.act.other.SwitchCityActivity;
import com.melvavex.aizhi.consumer.service.VersionService;
import com.melvavex.aizhi.consumer.weibos.ShareAuthorizeActivity;
import com.melvavex.aizhi.utils.PreferenceSetting;
import com.melvavex.aizhi.consumer.weibos.ShareBindsActivity;
import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.scanner.BaseUpdatesScanService;
import com.melvavex.hiicard.logic.data.object.OBizDistrict;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OShareBind;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.logicimp.ClientDes;
import com.melvavex.hiicard.share.ShareBindHelper;
import com.melvavex.hiicard.share.ShareWebsite;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.stub.server.StandIn;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// The more tab's jobs (settings, about, version check, recommending, Weibo binding, developer tools) and the
// location-aware ones (location footer, city switch, reference data download).
@RunWith(RobolectricTestRunner.class)
public class MoreJobsTest {
	private static final String MORE = "mode.more.func";
	private static final String BRANCHES = "mode.my.square";

	private TabActivity mFrame;

	@After
	public void newProcess() throws Exception {
		AppHost.end();
		// the shipped build again, read afresh (the app's end reads it too)
		Application app = RuntimeEnvironment.getApplication();
		// Clears the debuggable flag L7 sets, so the next test starts as a shipped build.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags
				&= ~ApplicationInfo.FLAG_DEBUGGABLE;
		setStatic(DebugHelper.class, "sInit", false);
	}

	// from the start (a new process) to the given tab
	private Activity tab(String mode) throws Exception {
		StandIn.start();
		// Statics outlive a test's app, so each start resets them. DebugHelper then reads the
		// flags afresh, and the start's version check may run again.
		setStatic(DebugHelper.class, "sInit", false);
		setStatic(MainFrameActivity.class, "sCanCheckVersion", true);
		AppHost.launch();
		mFrame = AppHost.awaitActivity(MainFrameActivity.class, 20000);
		mFrame.getTabHost().setCurrentTabByTag(mode);
		return AppHost.currentTab(mFrame);
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
		// Private statics are reached by reflection; a renamed field fails with
		// NoSuchFieldException.
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}

	// taps the view showing the text, and returns what it started
	private static Intent tap(Activity act, String text) {
		View v = AppHost.find(act.getWindow().getDecorView(), text);
		assertNotNull(text + " in " + AppHost.screen(act), v);
		// Drops earlier starts, so the return is only what this tap started, or null.
		drain(act);
		// Climbs to the first view with a click listener.
		while (!v.hasOnClickListeners()) {
			v = (View) v.getParent();
		}
		v.performClick();
		return shadowOf(act).getNextStartedActivity();
	}

	// forgets what was started before
	private static void drain(Activity act) {
		// Empty body: each call removes one started intent.
		while (shadowOf(act).getNextStartedActivity() != null) {
		}
	}

	private static <T extends Activity> ActivityController<T> open(Class<T> cls, Intent intent) {
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(cls, intent).setup();
	}

	// taps a preference row of the settings screen
	private static void tapPreference(PreferenceActivity prefs, int key) {
		ListView list = prefs.getListView();
		Object pref = prefs.getPreferenceScreen().findPreference(prefs.getString(key));
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Compares by identity with the screen's preference object, so other rows never match.
			if (list.getAdapter().getItem(i) == pref) {
				list.performItemClick(null, i, 0);
				return;
			}
		}
		throw new AssertionError("no preference " + prefs.getString(key));
	}

	// L2: about shows the copyright with the installed version
	@Test
	public void aboutShowsTheVersion() throws Exception {
		Activity more = tab(MORE);
		Activity about = open(AboutActivity.class, tap(more, "About us")).get();
		assertTrue(AppHost.screen(about), AppHost.screen(about).contains("1.0"));
	}

	// M1: recommending sends the download address through the chooser
	@Test
	public void recommendSendsTheDownloadAddress() throws Exception {
		Activity more = tab(MORE);
		Intent chooser = tap(more, "Recommend to friends");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the SEND intent in EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(more.getString(R.string.download_url)));
	}

	// O1: the start's check finds the stand-in's newer version (vcode 2 over the installed 1) and offers it
	@Test
	public void startOffersTheNewerVersion() throws Exception {
		tab(MORE);
		Intent check;
		do {
			// Skips other services started at launch and stops at the first start of
			// VersionService.
			check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		} while (check.getComponent() == null || !VersionService.class.getName().equals(check.getComponent().getClassName()));
		// Started services aren't run here, so the check is built and started by hand with flags 0
		// and start id 1.
		Robolectric.buildService(VersionService.class, check).create().startCommand(0, 1);
		AppHost.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d).getMessage().toString().contains("Faster lists"));
	}

	// O1: the more tab's check with the newest version installed says there is no upgrade
	@Test
	public void checkFromTheMoreTabWithTheNewestInstalled() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Activity more = tab(MORE);
		// version 2 installed, as the app reads it when its process starts
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		// Makes the app read again the version code set just above.
		ClientDes.init(app);
		tap(more, "Check for updates");
		// The toast shows at once; the result comes later.
		assertEquals(more.getString(R.string.checking_upgrade_pls_wait), ShadowToast.getTextOfLatestToast());
		AppHost.until(() -> more.getString(R.string.no_upgrade_now).equals(ShadowToast.getTextOfLatestToast()), 10000);
		// No offer dialog appears when nothing is newer.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	// L1: the settings store the notification categories; cleaning the cache asks first; leaving re-configures the
	// updates scan (auto-notify off: no trigger)
	@Test
	public void settingsAreStoredAndApplied() throws Exception {
		Activity more = tab(MORE);
		ActivityController<PreferencesActivity> ctl = open(PreferencesActivity.class, tap(more, "Settings"));
		PreferencesActivity prefs = ctl.get();
		tapPreference(prefs, R.string.key_remind_category);
		// a frame: the dialog's list shows its ticks
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Item 0 toggles the first category off; the second stays on.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Read back from storage, not from the screen.
		boolean[] categories = new PreferenceSetting(prefs).readCategorySetting();
		assertFalse(categories[0]);
		assertTrue(categories[1]);

		File cached = new File(BaseClientApp.getFileManager().getCachePath(FileType.Image), "p.png");
		// A file in the image cache, to see the clean remove it.
		assertTrue(cached.createNewFile());
		tapPreference(prefs, R.string.key_clean_cache);
		AlertDialog clean = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(prefs.getString(R.string.clean_caches_info), shadowOf(clean).getMessage().toString());
		clean.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Cleaning runs after the dialog, so the deletion is awaited.
		AppHost.until(() -> !cached.exists(), 5000);

		// Turns auto-notify off.
		tapPreference(prefs, R.string.key_auto_remind);
		// Leaving the screen re-configures the updates scan.
		ctl.pause().stop().destroy();
		Field trigger = BaseUpdatesScanService.class.getDeclaredField("mTriggerThread");
		trigger.setAccessible(true);
		assertNull(trigger.get(ClientApp.getClientApp().getUpdatesScanService()));
	}

	// L7: a debuggable build lists the developer tools: change server, the request log, the local tables
	@Test
	public void debuggableBuildShowsTheDeveloperTools() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Set before the start, so the more tab lists the developer tools.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.flags
				|= ApplicationInfo.FLAG_DEBUGGABLE;
		Activity events = tab("mode.my.events");
		// A loaded events page puts a response naming Lake week into the request log.
		AppHost.until(() -> AppHost.screen(events).contains("Lake week"), 10000);
		mFrame.getTabHost().setCurrentTabByTag(MORE);
		Activity more = AppHost.currentTab(mFrame);
		tap(more, "Change server");
		// Item 0 picks the first of server_options, which the toast names.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		String server = app.getResources().getStringArray(R.array.server_options)[0];
		assertEquals("server selected: " + server, ShadowToast.getTextOfLatestToast());

		Activity log = open(CommonListPaleActivity.class, tap(more, "Request log")).get();
		// The log shows raw JSON, hence the escaped quotes.
		AppHost.until(() -> AppHost.screen(log).contains("\"name\":\"Lake week\""), 5000);
		Activity tables = open(TableContentActivity.class, tap(more, "Local tables")).get();
		assertTrue(AppHost.screen(tables).contains("OCity"));
	}

	// M4: from the more tab, binding Sina Weibo through its authorization, then unbinding
	@Test
	public void bindAndUnbindWeibo() throws Exception {
		Activity more = tab(MORE);
		// Signed up before binding; the binding must carry this consumer's id.
		OConsumer me = StandIn.signUp(BaseClientApp.getClient(), "pw150000");
		ActivityController<ShareBindsActivity> binds = open(ShareBindsActivity.class, tap(more, "Share via Weibo"));
		Button button = (Button) binds.get().findViewById(R.id.btBind);
		assertEquals(more.getString(R.string.bind_weibo), button.getText().toString());
		button.performClick();
		ShareAuthorizeActivity auth = open(ShareAuthorizeActivity.class, shadowOf(binds.get()).getNextStartedActivity()).get();
		WebView web = (WebView) auth.findViewById(R.id.web);
		String token = Uri.parse(shadowOf(web).getLastLoadedUrl()).getQueryParameter("oauth_token");
		shadowOf(web).getWebViewClient().onPageStarted(web, "hiicard?oauth_token=" + token + "&oauth_verifier=v1", null);
		// The callback ends the authorization page.
		assertTrue(auth.isFinishing());
		OShareBind bind = ShareBindHelper.getBinder(ShareWebsite.Sina);
		assertEquals(me.Id, bind.UserId);
		assertEquals("v1", bind.OauthVerifier);
		// The button's label is refreshed on resume.
		binds.pause().resume();
		assertEquals(more.getString(R.string.unbind_weibo), button.getText().toString());
		button.performClick();
		assertEquals(more.getString(R.string.bind_weibo), button.getText().toString());
		// Unbinding leaves no binding to any site.
		assertEquals(0, ShareBindHelper.getBinderCount());
	}

	// a fix of the GPS provider (switched on) at the given place
	private static void fix(double latitude, double longitude) {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Location loc = new Location(LocationManager.GPS_PROVIDER);
		loc.setLatitude(latitude);
		loc.setLongitude(longitude);
		// past the app's minimum time between updates
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		// Stamped after the clock moves, so the fix is current.
		loc.setTime(System.currentTimeMillis());
		loc.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		shadowOf(lm).simulateLocation(loc);
	}

	private static Object local(Class<?> type, long id) {
		// A raw Class, so any record class can be passed.
		return DataAccessHelper.instance(BaseClientApp.getClient()).getRecord((Class) type, id);
	}

	// the stand-in's cities of this test class, with their districts and business districts
	private static void putCities() throws Exception {
		// Ningbo is the fix's city and the only one with a business district. A Ningbo fix must
		// not download Wenzhou's district 150005, and K1 switches to Wenzhou.
		StandIn.put("{\"city\": [{\"id\": 150001, \"name\": \"Ningbo\", \"latitude\": 29.87, \"longitude\": 121.54},"
				+ "{\"id\": 150004, \"name\": \"Wenzhou\", \"latitude\": 28.0, \"longitude\": 120.7}],"
				+ "\"district\": [{\"id\": 150002, \"city_id\": 150001, \"name\": \"Haishu\"},"
				+ "{\"id\": 150005, \"city_id\": 150004, \"name\": \"Lucheng\"}],"
				+ "\"bd\": [{\"id\": 150003, \"city_id\": 150001, \"district_id\": 150002, \"name\": \"Tianyi\"}]}");
	}

	// K2: with no provider on, the branches tab offers the location settings; with one, its footer shows where the
	// fix is
	@Test
	public void locationFooterShowsTheAddress() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		// With both providers off, the start prompts for the location settings.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		Activity branches = tab(BRANCHES);
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.gps_error_reset_now), shadowOf(prompt).getMessage().toString());
		// Drops earlier starts, so the next one is the settings screen.
		drain(branches);
		prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Runs the button's posted work.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(branches).getNextStartedActivity().getAction());

		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
		Activity again = AppHost.currentTab(mFrame);
		fix(30.275, 120.164);
		// the geocoder has no address here: the position stands for it
		AppHost.until(() -> AppHost.screen(again).contains("(30.275,120.164)"), 10000);
	}

	// N1: a fix downloads the cities, then the districts and business districts of the fix's city, into the local tables
	@Test
	public void aFixDownloadsTheReferenceData() throws Exception {
		putCities();
		tab(BRANCHES);
		// The first fix downloads the cities.
		fix(29.87, 121.54);
		AppHost.until(() -> local(OCity.class, 150001) != null, 10000);
		// With Ningbo stored, a second fix at its coordinates resolves to it and downloads its
		// districts.
		fix(29.87, 121.54);
		AppHost.until(() -> local(ODistrict.class, 150002) != null && local(OBizDistrict.class, 150003) != null, 10000);
		// Districts of other cities are not fetched.
		assertNull(local(ODistrict.class, 150005));
	}

	// K1: a fix in another city opens the city switch with the GPS city and the city list; a choice is kept and its
	// districts downloaded
	@Test
	public void switchCity() throws Exception {
		putCities();
		tab(BRANCHES);
		fix(29.87, 121.54);
		AppHost.until(() -> local(OCity.class, 150001) != null, 10000);
		fix(29.87, 121.54);
		// A fix in a city other than the current one opens the switch.
		SwitchCityActivity cities = AppHost.awaitActivity(SwitchCityActivity.class, 10000);
		String screen = AppHost.screen(cities);
		// The GPS city comes first, then the list holding both cities.
		assertTrue(screen, screen.matches("(?s).*Ningbo.*row.*Ningbo.*Wenzhou.*"));
		ListView list = (ListView) cities.findViewById(R.id.lvEntries);
		for (int i = 0; i < list.getCount(); i++) {
			// Rows are cities; Wenzhou is picked by its id.
			if (((OCity) list.getItemAtPosition(i)).getId() == 150004L) {
				list.performItemClick(null, i, 0);
			}
		}
		assertTrue(cities.isFinishing());
		AppHost.until(() -> local(ODistrict.class, 150005) != null, 10000);
		// A fresh switch screen shows the kept choice.
		SwitchCityActivity second = Robolectric.buildActivity(SwitchCityActivity.class).setup().get();
		assertEquals("Wenzhou", ((TextView) second.findViewById(R.id.tvCurrentCity)).getText().toString());
	}
}
