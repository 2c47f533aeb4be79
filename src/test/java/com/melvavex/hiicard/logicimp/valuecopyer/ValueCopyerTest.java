/*
 * Each test starts the app through AppStart and works on its IDataAccess. The first test stores an
 * OConsumer through DataAccessHelper and reads it back, to check that a Date and an enum survive
 * unchanged. The second test stores one OEvent, caches it in two IdCacheHelper lists while its row
 * holds different NearShop values, and turns a row of the first list's cache cursor back into an
 * object with ValueCopyer.cursorToNative.
 */
package com.melvavex.hiicard.logicimp.valuecopyer;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.enums.Gender;
import com.melvavex.hiicard.logic.server.PageQuery;
import com.melvavex.hiicard.logic.server.PageResult;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.AppStart;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.IdCacheHelper;
import com.melvavex.hiicard.utils.download.LinkMethod;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Date;

// Rows of the app's own database (through its client) read back into data objects.
@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class ValueCopyerTest {
	private IDataAccess mDa;

	@Before
	public void startApp() throws Exception {
		mDa = AppStart.start().getDataAccess();
	}

	@After
	public void stopApp() {
		AppStart.stop();
	}

	@Test
	public void aSavedDateAndEnumAreReadBackUnchanged() {
		OConsumer c = new OConsumer();
		c.Id = 1L;
		// The value has a non-zero millisecond part (123), so the equality check would also fail
		// if the store dropped milliseconds.
		c.Birthday = new Date(1796949100123L);
		c.Gender = Gender.Female;
		DataAccessHelper dah = DataAccessHelper.instance(mDa);
		dah.insertOrUpdate(c);
		OConsumer back = dah.getRecord(OConsumer.class, 1L);
		assertEquals(c.Birthday, back.Birthday);
		assertEquals(Gender.Female, back.Gender);
	}

	/**
	 * Wraps a shop that has only a latitude in a D, the form that OEvent.NearShop takes.
	 */
	private static D<OBiz> shop(double lat) {
		OBiz b = new OBiz();
		b.Latitude = lat;
		return new D<OBiz>(b);
	}

	@Test
	public void aCachedRowGetsBackTheExtraValueOfItsOwnList() {
		DataAccessHelper dah = DataAccessHelper.instance(mDa);
		// here and there differ only in their sixth argument (1 and 2), so they are two lists of
		// the same OEvent type and "near_shop" name under the same first argument, 5.
		IdCacheHelper here = new IdCacheHelper(mDa, 5L, null, null, null, 1L, null, LinkMethod.None, null, null,
				0, 0, OEvent.class, "near_shop");
		IdCacheHelper there = new IdCacheHelper(mDa, 5L, null, null, null, 2L, null, LinkMethod.None, null, null,
				0, 0, OEvent.class, "near_shop");
		OEvent e = new OEvent();
		e.Id = 1L;
		// the same event near another shop in each list; its row keeps the last one
		e.NearShop = shop(31.2);
		dah.insertOrUpdate(e);
		// The first list is cached while the event's row holds latitude 31.2.
		here.cache(new PageResult(new PageQuery(0L, 10, null), 1L, 1), Arrays.<IObject>asList(e));
		// Saving again overwrites the row with 39.9 before the second list is cached.
		e.NearShop = shop(39.9);
		dah.insertOrUpdate(e);
		there.cache(new PageResult(new PageQuery(0L, 10, null), 1L, 1), Arrays.<IObject>asList(e));

		// The row is read through here's cache cursor, not from the event table.
		Cursor c = here.queryCaches();
		c.moveToNext();
		// The copied object must give the latitude cached with here (31.2), not the row's latest
		// value (39.9).
		OEvent read = ValueCopyer.cursorToNative(c, OEvent.class, ValueStrategy.Local(), null);
		c.close();
		assertEquals(31.2, read.getLatitude(), 0);
	}
}
