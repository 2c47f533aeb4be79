/*
 * Two consumers are signed up, and the second posts three comments to the first. The first
 * consumer's received comments are then downloaded, newest first, through a DataDownloader built
 * with 2 as its third argument and list 52. Each download call fetches one page and adds it to the
 * loaded count; the loads of 2 and then 1 show pages of two. At the end the local store is read
 * back to check that all three comments were saved.
 */
package com.melvavex.hiicard.utils.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.AppStart;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.msg.CommentHelper;
import com.melvavex.stub.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

// A "p" page list loaded page by page from the stand-in server into the local store.
@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class DataDownloaderServerTest {
	private IClient mClient;

	@Before
	public void startApp() throws Exception {
		StandIn.start();
		mClient = AppStart.start();
	}

	@After
	public void stopApp() {
		AppStart.stop();
	}

	@Test
	public void aPageListLoadsTwoPagesThenFindsItsEnd() {
		OConsumer to = StandIn.signUp(mClient, "pw");
		// from is signed up last, so it is the current account while the comments are created.
		OConsumer from = StandIn.signUp(mClient, "pw");
		RpcError err = new RpcError();
		for (int i = 1; i <= 3; i++) {
			assertTrue(CommentHelper.createComment(from.Id, to.Id, null, "comment " + i, err));
		}
		DataDownloader<OComment> dd = new DataDownloader<OComment>(mClient, OComment.class, 2,
				HiicardClient.ConsumerAndroidMobile, 52, null, LinkMethod.None, null, null, null, null);
		dd.setCondition(ConditionBuilder.createInstance().appendEqual("to_id", to.Id).getResult());
		dd.setOrder(OrderBuilder.createInstance().addOrderLatestAtTop("create_time").getResult());
		dd.start();

		// The first call loads 2 of the 3 comments.
		assertTrue(dd.download(false, err));
		assertEquals(2, dd.getLoadStatus().Loaded);
		// The second call brings the last comment, for 3 in all.
		assertTrue(dd.download(false, err));
		assertEquals(3, dd.getLoadStatus().Loaded);
		// a page list always asks once more: the empty page ends it
		assertFalse(dd.download(false, err));
		assertEquals(3, dd.getLoadStatus().Loaded);
		// The empty third page is not counted, so two pages were loaded.
		assertEquals(2, dd.loadedPages());

		// All three comments reached the local store, and the third one read back is "comment 3",
		// the last created.
		List<OComment> stored = DataAccessHelper.instance(mClient.getDataAccess()).getRecords(OComment.class, null, "id", 10);
		assertEquals(3, stored.size());
		assertEquals("comment 3", stored.get(2).Content);
	}
}
