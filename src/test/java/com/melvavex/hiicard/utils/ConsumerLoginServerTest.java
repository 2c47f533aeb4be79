/*
 * Before each test the StandIn server is started, then a fresh client and a ConsumerLoginHelper
 * bound to it; each test ends by stopping the app. Sign-up is checked to sign on, to save the
 * account locally as the default one, and to let the account read its own consumer from the
 * server. Log-in is checked to refuse a wrong password and an unknown account. Sign-up clashes are
 * checked one field at a time. Log-off is checked to end the token on the server side as well as
 * on the client.
 */
package com.melvavex.hiicard.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melvavex.aizhi.consumer.ClientApp;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcErrorCode;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.LocalAccountHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.stub.server.StandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// Sign-up, sign-on and sign-off through the app's own helpers, against the stand-in server over loopback.
@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class ConsumerLoginServerTest {
	private IClient mClient;
	private ConsumerLoginHelper mLogin;

	@Before
	public void startApp() throws Exception {
		StandIn.start();
		mClient = AppStart.start();
		mLogin = ConsumerLoginHelper.instance(mClient);
	}

	@After
	public void stopApp() {
		AppStart.stop();
	}

	// the account's own consumer, read from the server with the account's token
	private OConsumer self(RpcError err) {
		return RpcDataAccessHelper.instance(mClient).query(OConsumer.class, null, err);
	}

	@Test
	public void signUpSignsOnAndKeepsTheAccountAsTheCurrentOne() {
		OConsumer c = StandIn.newConsumer();
		assertTrue(mLogin.consumerSignUp(c, "pw-1", new RpcError()));
		OAccount acc = mClient.getCurrentAccount();
		// The account name is the email, while the mobile is kept on the typed OConsumer passport.
		assertEquals(c.Email, acc.AccountName);
		assertEquals(c.Mobile, acc.getTypedPassport(OConsumer.class).Mobile);
		// The locally saved account list picks this account as the default one.
		assertEquals(acc.Id, LocalAccountHelper.pickDefaultOne(LocalAccountHelper.readUserList(mClient.getDataAccess())).Id);
		// The server answers the own-consumer query with the same id, so it accepts the sign-up
		// token.
		assertEquals(acc.Id, self(new RpcError()).Id);

		// signing on again (by mobile) gives the same consumer a token of its own
		mClient.setCurrentAccount(null);
		assertTrue(mLogin.consumerLogin(c.Mobile, "pw-1", new RpcError()));
		assertEquals(acc.Id, mClient.getCurrentAccount().Id);
		assertFalse(acc.Token.equals(mClient.getCurrentAccount().Token));
	}

	@Test
	public void aWrongPasswordOrAnUnknownAccountIsRefused() {
		OConsumer c = StandIn.signUp(mClient, "pw-1");
		mClient.setCurrentAccount(null);
		RpcError err = new RpcError();
		// The same err is reused, and each failing call sets its code before the check.
		assertFalse(mLogin.consumerLogin(c.Email, "pw-2", err));
		assertEquals(RpcErrorCode.USER_PW_WRONG, err.getErrorCode());
		assertFalse(mLogin.consumerLogin("nobody-" + c.Email, "pw-1", err));
		assertEquals(RpcErrorCode.USER_NOT_FOUND, err.getErrorCode());
		// Neither failed attempt leaves a current account behind.
		assertNull(mClient.getCurrentAccount());
	}

	@Test
	public void signUpNamesTheClashWithAnExistingConsumer() {
		OConsumer first = StandIn.signUp(mClient, "pw-1");
		OConsumer c = StandIn.newConsumer();
		// Each clash uses a fresh consumer with only one field copied from the first, so the error
		// names just that field: email gives EMAIL_CONFLICTS, mobile gives MOBILE_CONFLICTS and
		// name gives USER_CONFLICTS.
		c.Email = first.Email;
		RpcError err = new RpcError();
		assertFalse(mLogin.consumerSignUp(c, "pw", err));
		assertEquals(RpcErrorCode.EMAIL_CONFLICTS, err.getErrorCode());
		c = StandIn.newConsumer();
		c.Mobile = first.Mobile;
		assertFalse(mLogin.consumerSignUp(c, "pw", err));
		assertEquals(RpcErrorCode.MOBILE_CONFLICTS, err.getErrorCode());
		c = StandIn.newConsumer();
		c.Name = first.Name;
		assertFalse(mLogin.consumerSignUp(c, "pw", err));
		assertEquals(RpcErrorCode.USER_CONFLICTS, err.getErrorCode());
	}

	@Test
	public void logOffEndsTheToken() {
		StandIn.signUp(mClient, "pw-1");
		OAccount acc = mClient.getCurrentAccount();
		String token = acc.Token;
		// A successful log-off also clears the current account.
		assertTrue(mLogin.consumerLogoff(new RpcError()));
		assertNull(mClient.getCurrentAccount());

		// the old token is no longer the server's
		acc.Token = token;
		// The old token is put back on the account by hand, because log-off left no current
		// account to query with.
		mClient.setCurrentAccount(acc);
		RpcError err = new RpcError();
		assertNull(self(err));
		// The rejected token shows up as a null result with USER_NOT_LOGIN.
		assertEquals(RpcErrorCode.USER_NOT_LOGIN, err.getErrorCode());
	}
}
