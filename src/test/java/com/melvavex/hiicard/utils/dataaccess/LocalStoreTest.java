/*
 * Each test starts a fresh client and uses its IDataAccess; account and city build test objects,
 * and ids collects a cursor's _id values. The tests cover which saved account becomes current at
 * the next start and how its accesses are counted, how the manual and automatic city codes
 * combine, how IdCacheHelper lists keep their rows separate and in list order, and how
 * HistoryHelper keeps one record per viewed object, ordered by the last view.
 */
package com.melvavex.hiicard.utils.dataaccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.database.Cursor;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OHistory;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.PageQuery;
import com.melvavex.hiicard.logic.server.PageResult;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.AppStart;
import com.melvavex.hiicard.utils.download.LinkMethod;
import com.melvavex.hiutils.utils.SimpleLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

// The local store through the app's own client and database (hiicard.db on Robolectric's SQLite).
@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class LocalStoreTest {
	private IClient mClient;
	private IDataAccess mDa;

	@Before
	public void startApp() throws Exception {
		mClient = AppStart.start();
		mDa = mClient.getDataAccess();
	}

	@After
	public void stopApp() {
		AppStart.stop();
	}

	/**
	 * Builds a default-marked account for a consumer with the given id and name, with "token-"
	 * plus the id as its token, so id 8 gives "token-8".
	 */
	static OAccount account(long id, String name) {
		OConsumer pp = new OConsumer();
		pp.Id = id;
		pp.Name = name;
		OAccount acc = new OAccount();
		acc.fillToAccount(pp, name, "pw", "token-" + id, new Date());
		acc.DefaultAccount = true;
		return acc;
	}

	@Test
	public void theSavedAccountIsTheDefaultOneAtTheNextStartAndCountsItsAccesses() {
		LocalAccountHelper.saveAccountData(mDa, account(7L, "ann@example.org"));
		LocalAccountHelper.saveAccountData(mDa, account(8L, "bob@example.org"));
		// the last saved default account took the mark
		assertEquals(8L, (long) LocalAccountHelper.pickDefaultOne(LocalAccountHelper.readUserList(mDa)).Id);

		// After the restart, the current account is the default one read back from the store, with
		// its token and typed passport intact.
		mClient = AppStart.restart();
		OAccount current = mClient.getCurrentAccount();
		assertEquals(8L, (long) current.Id);
		assertEquals("token-8", current.Token);
		assertEquals("bob@example.org", current.getTypedPassport(OConsumer.class).Name);
		// The first start that picks up the saved account sets the count to 1.
		assertEquals(1, (int) LocalSettingHelper.newInstance(mClient.getDataAccess()).getLocalSetting().AccountAccessCount);

		mClient = AppStart.restart();
		// A second restart raises it to 2, so the count in the local setting survives restarts.
		assertEquals(2, (int) LocalSettingHelper.newInstance(mClient.getDataAccess()).getLocalSetting().AccountAccessCount);
	}

	static OCity city(long id, String name, double lat, double lng) {
		OCity c = new OCity();
		c.Id = id;
		c.Name = name;
		c.Latitude = lat;
		c.Longitude = lng;
		return c;
	}

	@Test
	public void theManualCityWinsOverTheGpsCityAndFallsBackToIt() {
		// With no manual city set, the active city is the automatic one.
		LocalCityHelper.updateAutoCityCode(mDa, 1L);
		assertEquals(1L, (long) LocalCityHelper.getActiveCityCode(mDa));
		LocalCityHelper.updateManualCityCode(mDa, 2L);
		// A later automatic update does not displace the manual choice: the active code stays 2,
		// while the automatic code becomes 3.
		LocalCityHelper.updateAutoCityCode(mDa, 3L);
		assertEquals(2L, (long) LocalCityHelper.getActiveCityCode(mDa));
		assertEquals(3L, (long) LocalCityHelper.getAutoCityCode(mDa));
		// Clearing the manual code with null falls back to the latest automatic code, 3.
		LocalCityHelper.updateManualCityCode(mDa, null);
		assertEquals(3L, (long) LocalCityHelper.getActiveCityCode(mDa));

		// the GPS city is the stored one nearest to the location
		DataAccessHelper dah = DataAccessHelper.instance(mDa);
		dah.insertOrUpdate(city(1L, "Shanghai", 31.23, 121.47));
		dah.insertOrUpdate(city(3L, "Beijing", 39.90, 116.40));
		// The point is 0.8 and 0.8 degrees from Beijing's stored coordinates but 7.87 and 4.27
		// from Shanghai's, so the Beijing row is the nearest.
		assertEquals("Beijing", LocalCityHelper.getNearestCity(new SimpleLocation(39.1, 117.2)).Name);
	}

	/**
	 * Reads the _id of every remaining row in cursor order and then closes the cursor, so any
	 * cursor passed in is used up.
	 */
	private static List<Long> ids(Cursor c) {
		List<Long> ids = new ArrayList<Long>();
		while (c.moveToNext()) {
			ids.add(c.getLong(c.getColumnIndex("_id")));
		}
		c.close();
		return ids;
	}

	@Test
	public void theIdCacheKeepsTheRowsOfEachListInListOrder() {
		DataAccessHelper dah = DataAccessHelper.instance(mDa);
		OCity c30 = city(30L, "C30", 0, 0), c10 = city(10L, "C10", 0, 0), c20 = city(20L, "C20", 0, 0);
		// The rows go in as 30, 10, 20, an order that is neither ascending nor descending by id.
		dah.bulkInsertOrUpdate(Arrays.asList(c30, c10, c20));
		IdCacheHelper list = new IdCacheHelper(mDa, 5L, null, null, null, null, null, LinkMethod.None, null, null,
				0, 0, OCity.class, null);
		IdCacheHelper other = new IdCacheHelper(mDa, 6L, null, null, null, null, null, LinkMethod.None, null, null,
				0, 0, OCity.class, null);
		// The first list is cached in two calls, 30 and 10 first and 20 second, with 3 as the
		// total in both.
		list.cache(new PageResult(new PageQuery(0L, 2, null), 3L, 2), Arrays.<IObject>asList(c30, c10));
		list.cache(new PageResult(new PageQuery(1L, 2, null), 3L, 1), Arrays.<IObject>asList(c20));
		// The second list, under 6, caches only 10, so that city belongs to both lists.
		other.cache(new PageResult(new PageQuery(0L, 2, null), 1L, 1), Arrays.<IObject>asList(c10));

		// The rows come back in cached order, 30, 10, 20, not in id order.
		assertEquals(Arrays.asList(30L, 10L, 20L), ids(list.queryCaches()));
		assertEquals(3L, list.count());
		assertEquals(3L, (long) list.getFirstCacheObject().TotalCount);
		// Deleting one list leaves the other list's entry for the shared city in place.
		list.delete();
		assertEquals(0L, list.count());
		assertEquals(Arrays.asList(10L), ids(other.queryCaches()));
	}

	@Test
	public void eachViewedObjectHasOneHistoryRecord() throws Exception {
		DataAccessHelper dah = DataAccessHelper.instance(mDa);
		OShop s1 = new OShop(), s2 = new OShop();
		s1.Id = 1L;
		s1.Name = "Tea House";
		s2.Id = 2L;
		s2.Name = "Noodle Bar";
		dah.insertOrUpdate(s1);
		dah.insertOrUpdate(s2);
		HistoryHelper hh = HistoryHelper.instance(mClient);
		// The sleeps give the three views different times; s2 is viewed twice, and its second view
		// comes after s1's.
		hh.signin(s2);
		Thread.sleep(5);
		hh.signin(s1);
		Thread.sleep(5);
		hh.signin(s2);

		// Viewing s2 again updates its existing record instead of adding a second one, so two
		// records remain.
		assertEquals(2L, dah.count(OHistory.class, null));
		// the recent shops, last viewed first
		assertEquals(Arrays.asList(2L, 1L), ids(hh.queryCaches(OShop.class, false, true, true)));
		// An object that was never viewed (id 3) has no history record.
		assertNull(dah.getRecord(OHistory.class, "obj_id", 3L));
	}
}
