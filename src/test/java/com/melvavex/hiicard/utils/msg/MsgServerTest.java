/*
 * Before each test the StandIn server and a fresh client are started. Each test signs consumers
 * up, acts through CommentHelper or MessageHelper, and reads the result back with page, which runs
 * one server page search for a type and list number, filtered by one equality condition, and keeps
 * only the records. login clears the current account and signs the given consumer on with the
 * shared password, so the calls after it run as that consumer.
 */
package com.melvavex.hiicard.utils.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OComment;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OMessage;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.PageQuery;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.AppStart;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.stub.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

// Comments and messages made through the app's helpers, read back from the stand-in server's pages.
@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class MsgServerTest {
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

	private <T extends IObject> List<T> page(Class<T> type, int tp, String key, Long value) {
		return RpcDataAccessHelper.instance(mClient).searchPageRecords(type, HiicardClient.ConsumerAndroidMobile, tp,
				ConditionBuilder.createInstance().appendEqual(key, value).getResult(), null, new PageQuery(), new RpcError()).datas;
	}

	private void login(OConsumer c) {
		mClient.setCurrentAccount(null);
		assertTrue(ConsumerLoginHelper.instance(mClient).consumerLogin(c.Email, "pw", new RpcError()));
	}

	@Test
	public void aCommentReachesItsReceiver() {
		OConsumer to = StandIn.signUp(mClient, "pw");
		OConsumer from = StandIn.signUp(mClient, "pw");
		// from, signed up last, is the current account when the comment to "to" is created.
		assertTrue(CommentHelper.createComment(from.Id, to.Id, null, "nice", new RpcError()));
		List<OComment> got = page(OComment.class, 52, "to_id", to.Id);
		assertEquals(1, got.size());
		assertEquals("nice", got.get(0).Content);
		// The sender comes back as a D whose typed value is an OPassportMini carrying the sender's
		// id.
		assertEquals(from.Id, D.getTyped(got.get(0).Sender, OPassportMini.class).getId());
	}

	@Test
	public void aMessageAndItsReplyMakeOneConversation() {
		OConsumer b = StandIn.signUp(mClient, "pw");
		// a is signed up last, so a is current when the message to b is created.
		OConsumer a = StandIn.signUp(mClient, "pw");
		assertTrue(MessageHelper.createMessage(a.Id, b.Id, "hi", new RpcError()));

		// The inbox, list 51 filtered by to_id, is read while signed on as b.
		login(b);
		List<OMessage> inbox = page(OMessage.class, 51, "to_id", b.Id);
		assertEquals("hi", inbox.get(0).Content);
		// The reply is made from the whole received message, not just its id.
		assertTrue(MessageHelper.createMessageReply(b.Id, inbox.get(0), "hello", new RpcError()));

		login(a);
		// Signed on as a, list 60 filtered by ref_id equal to b's id returns both the message and
		// the reply.
		List<OMessage> talk = page(OMessage.class, 60, "ref_id", b.Id);
		assertEquals(2, talk.size());
		// The second entry is the reply: its receiver is a, and its BaseId is the id of the
		// original message.
		assertEquals(a.Id, D.getTyped(talk.get(1).Receiver, OPassportMini.class).getId());
		assertEquals(inbox.get(0).getId(), talk.get(1).BaseId);
	}
}
