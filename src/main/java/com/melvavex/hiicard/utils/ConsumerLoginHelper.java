package com.melvavex.hiicard.utils;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.imp.RpcAccountAccessC;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.aresult.CSignOn;
import com.melvavex.hiicard.logic.server.aresult.CSignUp;
import com.melvavex.hiicard.logic.server.aresult.TokenResult;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalAccountHelper;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.facility.TimeStandard;

/**
 * Consumer sign-on, sign-up and sign-off: the server calls, then the account
 * kept locally as the default one and made the client's current account.
 */
public class ConsumerLoginHelper {
	private final IClient mClient;

	public ConsumerLoginHelper(IClient client) {
		mClient = client == null ? BaseClientApp.getClient() : client;
	}

	public static ConsumerLoginHelper instance(IClient client) {
		return new ConsumerLoginHelper(client);
	}

	public OAccount getActiveAccount() {
		return mClient.getCurrentAccount();
	}

	public boolean consumerLogin(String account, String password, RpcError err) {
		// the sign-on must not carry the token of the account in use; one already refused has none, and stays
		// current, so that a second re-login broadcast signs on in the background too
		OAccount last = mClient.getCurrentAccount();
		if (last != null && StringUtils.notEmpty(last.Token)) {
			mClient.setCurrentAccount(null);
		}
		CSignOn res = RpcAccountAccessC.instance(mClient.getRpcInvoker()).consumerSignOn(account, password, err);
		if (res == null || !res.success || !IObjectHelper.isAnIObject(res.Passport)) {
			mClient.setCurrentAccount(last);
			return false;
		}
		IDataAccess da = mClient.getDataAccess();
		OAccount acc = new OAccount();
		acc.fillToAccount(res.Passport, account, password, res.token, TimeStandard.now());
		acc.DefaultAccount = true;
		LocalAccountHelper.saveAccountData(da, acc);
		DataAccessHelper.instance(da).insertOrUpdate(res.Passport);
		mClient.setCurrentAccount(acc);
		return true;
	}

	/**
	 * Signs the consumer up, then on with the new account (its e-mail, else
	 * its mobile number).
	 */
	public boolean consumerSignUp(OConsumer passport, String password, RpcError err) {
		CSignUp res = RpcAccountAccessC.instance(mClient.getRpcInvoker()).consumerSignUp(passport, password, err);
		if (res == null || !res.success) {
			return false;
		}
		String account = StringUtils.isEmpty(passport.Email) ? passport.Mobile : passport.Email;
		return consumerLogin(account, password, err);
	}

	/**
	 * Signs off on the server; locally the account loses its token and its
	 * default mark, and no account is current any more.
	 */
	public boolean consumerLogoff(RpcError err) {
		OAccount acc = mClient.getCurrentAccount();
		TokenResult res = RpcAccountAccessC.instance(mClient.getRpcInvoker())
				.consumerSignOff(acc == null ? null : acc.getId(), err);
		if (acc != null) {
			acc.Token = null;
			acc.DefaultAccount = false;
			LocalAccountHelper.saveAccountData(mClient.getDataAccess(), acc);
		}
		mClient.setCurrentAccount(null);
		return res != null && res.success;
	}
}
