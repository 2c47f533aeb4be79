/*
 * Before each test the app is started fresh, and one default account for consumer 7 is saved in
 * its local store, so each test has an account to keep or lose. One test raises the stored
 * database version by one and restarts; it expects the saved accounts to be gone and the stored
 * version set back to the database manager's own. The other test fills the id cache, the history
 * and the image cache folder, runs CleanLocalHelper.cleanLocal, and expects the caches to be empty
 * while the account remains.
 */
package com.melvavex.hiicard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OHistory;
import com.melvavex.hiicard.logic.data.object.OIdsCache;
import com.melvavex.hiicard.logic.data.object.OLocalSetting;
import com.melvavex.hiicard.logic.server.PageQuery;
import com.melvavex.hiicard.logic.server.PageResult;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.HistoryHelper;
import com.melvavex.hiicard.utils.dataaccess.IdCacheHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalAccountHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalSettingHelper;
import com.melvavex.hiicard.utils.download.LinkMethod;
import com.melvavex.hiutils.utils.FileType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.Arrays;
import java.util.Date;

// Renewing the tables and cleaning the caches, on the app's own database.
@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class LocalMaintenanceTest {
	private IClient mClient;
	private IDataAccess mDa;

	@Before
	public void startApp() throws Exception {
		mClient = AppStart.start();
		mDa = mClient.getDataAccess();
		OConsumer pp = new OConsumer();
		pp.Id = 7L;
		OAccount acc = new OAccount();
		acc.fillToAccount(pp, "ann@example.org", "pw", "t7", new Date());
		acc.DefaultAccount = true;
		LocalAccountHelper.saveAccountData(mDa, acc);
	}

	@After
	public void stopApp() {
		AppStart.stop();
	}

	@Test
	public void theTablesAreRenewedWhenTheDatabaseVersionChanges() {
		int version = mClient.getDatabaseManager().getVersion();
		LocalSettingHelper lsh = LocalSettingHelper.newInstance(mDa);
		OLocalSetting ls = lsh.getLocalSetting();
		// The stored version is made one higher than the manager's, for example 6 against 5, so
		// the next start sees a mismatch.
		ls.DbCreateIntVersion = version + 1;
		lsh.submit(ls);

		// The checks below use the restarted client's data access, not the mDa taken before the
		// restart.
		mClient = AppStart.restart();
		IDataAccess da = mClient.getDataAccess();
		// Renewing the tables removes the account saved in startApp.
		assertTrue(LocalAccountHelper.readUserList(da).isEmpty());
		// The stored version is back to the manager's own value, not the raised one.
		assertEquals(version, (int) LocalSettingHelper.newInstance(da).getLocalSetting().DbCreateIntVersion);
	}

	@Test
	public void cleanLocalEmptiesTheCachesButKeepsTheAccount() throws Exception {
		// The list is keyed by 7, the same number as the saved account's consumer id, and holds
		// OConsumer rows.
		IdCacheHelper ich = new IdCacheHelper(mDa, 7L, null, null, null, null, null, LinkMethod.None, null, null,
				0, 0, OConsumer.class, null);
		OConsumer c = new OConsumer();
		c.Id = 9L;
		ich.cache(new PageResult(new PageQuery(0L, 20, null), 1L, 1), Arrays.asList(c));
		HistoryHelper.instance(mClient).signin(c);
		File cached = new File(BaseClientApp.getFileManager().getCachePath(FileType.Image), "a.png");
		// createNewFile returning true proves that the file did not exist before, so its absence
		// afterwards comes from cleanLocal.
		assertTrue(cached.createNewFile());

		CleanLocalHelper.cleanLocal();

		DataAccessHelper dah = DataAccessHelper.instance(mDa);
		assertEquals(0L, dah.count(OIdsCache.class, null));
		assertEquals(0L, dah.count(OHistory.class, null));
		assertFalse(cached.exists());
		// The default account saved in startApp is still found after the clean.
		assertEquals(7L, (long) LocalAccountHelper.pickDefaultOne(LocalAccountHelper.readUserList(mDa)).Id);
	}
}
