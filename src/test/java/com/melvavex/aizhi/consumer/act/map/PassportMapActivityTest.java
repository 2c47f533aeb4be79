package com.melvavex.aizhi.consumer.act.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mapbar.android.maps.GeoPoint;
import com.mapbar.android.maps.MapView;
import com.mapbar.android.maps.Overlay;
import com.melvavex.aizhi.consumer.AppHost;
import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.aizhi.consumer.act.biz.BranchesActivity;
import com.melvavex.aizhi.consumer.act.passport.ShopActivity;
import com.melvavex.android.map.UnitItem;
import com.melvavex.android.map.UnitsOverlay;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.utils.AppStart;
import com.melvavex.stub.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class PassportMapActivityTest {

	@Before
	public void start() throws Exception {
		StandIn.start();
		AppHost.registerServices();
		// a fresh client of this app for the RPC layer too (ClientManager may hold an earlier test's)
		AppStart.start();
		AppStart.restart();
	}

	@After
	public void stop() {
		AppStart.stop();
	}

	// The branches list's Map button opens the brand's shops as markers at their places; a tap on a marker shows
	// that shop, and a tap on what is shown opens its shop page.
	@Test
	public void shopsAreMarkersAndATapOpensTheShop() throws Exception {
		Application app = BaseClientApp.getApplication();
		BranchesActivity branches = Robolectric.buildActivity(BranchesActivity.class).setup().get();
		branches.getHeader().mButtonRight.performClick();
		Intent mapIntent = shadowOf(app).getNextStartedActivity();
		PassportMapActivity act = Robolectric.buildActivity(PassportMapActivity.class, mapIntent).setup().get();
		MapView map = act.getMapView();
		AppHost.until(() -> items(map) != null && items(map).size() == 3, 20000);

		// seed: shops 11, 12, 13 of brand 10
		UnitsOverlay<OPassport> items = items(map);
		Map<Long, String> points = new TreeMap<Long, String>();
		for (int i = 0; i < items.size(); i++) {
			UnitItem<OPassport> item = items.getItem(i);
			GeoPoint p = item.getPoint();
			points.put(item.mData.getId(), p.getLatitudeE6() + "," + p.getLongitudeE6());
		}
		assertEquals("{11=30275000,120164000, 12=30259000,120130000, 13=30290000,120210000}", points.toString());

		UnitItem<OPassport> station = itemOf(items, 13L);
		Point px = map.getProjection().toPixels(station.getPoint(), null);
		tap(map, px.x, px.y - 10);
		TextView name = (TextView) act.findViewById(R.id.tvName);
		assertEquals("Lakeside Coffee Station", name.getText().toString());

		((ViewGroup) act.findViewById(R.id.vsContent)).getChildAt(0).performClick();
		Intent shop = shadowOf(app).getNextStartedActivity();
		assertEquals(ShopActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(13L, shop.getLongExtra("data.id", 0));
	}

	@SuppressWarnings("unchecked")
	private static UnitsOverlay<OPassport> items(MapView map) {
		for (Overlay o : map.getOverlays()) {
			if (o instanceof UnitsOverlay) {
				return (UnitsOverlay<OPassport>) o;
			}
		}
		return null;
	}

	private static UnitItem<OPassport> itemOf(UnitsOverlay<OPassport> items, long id) {
		for (int i = 0; i < items.size(); i++) {
			if (items.getItem(i).mData.getId() == id) {
				return items.getItem(i);
			}
		}
		throw new AssertionError("no marker of " + id);
	}

	private static void tap(MapView map, int x, int y) {
		long t = SystemClock.uptimeMillis();
		map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}
}
