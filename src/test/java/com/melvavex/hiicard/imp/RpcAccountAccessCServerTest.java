/*
 * Before each test the StandIn server is started and then a fresh client, and RpcAccountAccessC is
 * taken for that client's RPC invoker. Its calls therefore run as whatever account the client
 * currently holds. The reset test reads the new password from the last line of the StandIn outbox
 * and signs on with it. The update test shows that a wrong current password is refused and that a
 * right one returns a new token, which the client must adopt before it can read again.
 */
package com.melvavex.hiicard.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.server.Auth;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcErrorCode;
import com.melvavex.hiicard.logic.server.aresult.TokenResult;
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

// The consumer's password reset and own update, through the app's account calls, against the stand-in server.
@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class RpcAccountAccessCServerTest {
	private IClient mClient;
	private RpcAccountAccessC mAccess;

	@Before
	public void startApp() throws Exception {
		// The server is started before the client, so it is already running when the client makes
		// its first call.
		StandIn.start();
		mClient = AppStart.start();
		mAccess = RpcAccountAccessC.instance(mClient.getRpcInvoker());
	}

	@After
	public void stopApp() {
		AppStart.stop();
	}

	/**
	 * Clears the current account first, so consumerLogin signs on from a signed-off state; on
	 * failure the test reads the cause from err.
	 */
	private boolean login(String account, String password, RpcError err) {
		mClient.setCurrentAccount(null);
		return ConsumerLoginHelper.instance(mClient).consumerLogin(account, password, err);
	}

	@Test
	public void aResetSendsANewPasswordThatReplacesTheOldOne() throws Exception {
		OConsumer c = StandIn.signUp(mClient, "pw-1");
		RpcError err = new RpcError();
		// An account name that no consumer has, made by prefixing the signed-up email, must fail
		// with USER_NOT_FOUND.
		assertFalse(mAccess.consumerReset("nobody-" + c.Email, "password", err).success);
		assertEquals(RpcErrorCode.USER_NOT_FOUND, err.getErrorCode());

		assertTrue(mAccess.consumerReset(c.Mobile, "password", err).success);
		// The outbox lines are separated by newlines, and the last one is the message just sent,
		// in the form mobile, "password", new password; the text after its last space is the new
		// password.
		String[] mails = StandIn.outbox().split("\n");
		String sent = mails[mails.length - 1];
		assertTrue(sent.startsWith(c.Mobile + " password "));
		// Once the reset has run, the old password is refused with USER_PW_WRONG.
		assertFalse(login(c.Email, "pw-1", err));
		assertEquals(RpcErrorCode.USER_PW_WRONG, err.getErrorCode());
		// The reset was asked for by mobile, but signing on by email with the sent password
		// succeeds, so both reach the same consumer.
		assertTrue(login(c.Email, sent.substring(sent.lastIndexOf(' ') + 1), err));
	}

	@Test
	public void theOwnUpdateChecksThePasswordAndANewPasswordGivesANewToken() {
		StandIn.signUp(mClient, "pw-1");
		// signUp leaves the new account current, so its token is the one that authorises the
		// update.
		String token = mClient.getCurrentAccount().Token;
		OConsumer diff = new OConsumer();
		diff.Nickname = "renamed";
		Auth auth = new Auth(token);
		auth.Password = "pw-wrong";
		auth.NewPassword = "pw-2";
		RpcError err = new RpcError();
		// With a wrong current password the update is refused, even though the nickname change
		// itself is valid.
		assertFalse(mAccess.consumerUpdatePassport(diff, null, auth, err).success);
		assertEquals(RpcErrorCode.USER_PW_WRONG, err.getErrorCode());

		auth.Password = "pw-1";
		TokenResult res = mAccess.consumerUpdatePassport(diff, null, auth, err);
		assertTrue(res.success);
		assertNotEquals(token, res.token);
		// the old token is void, the new one reads the updated consumer
		RpcDataAccessHelper rdah = RpcDataAccessHelper.instance(mClient);
		// This query still carries the old token from the current account, which the server now
		// rejects.
		rdah.query(OConsumer.class, null, err);
		assertEquals(RpcErrorCode.USER_NOT_LOGIN, err.getErrorCode());
		// Once the returned token is placed on the current account, the same helper reads back the
		// renamed consumer.
		mClient.getCurrentAccount().Token = res.token;
		assertEquals("renamed", rdah.query(OConsumer.class, null, err).Nickname);
		// The new password now signs on under the account's own name.
		assertTrue(login(mClient.getCurrentAccount().AccountName, "pw-2", err));
	}
}
