/*
 * Supplies the consumer app's login settings to LoginSolutionBase: the login activity class, a
 * fixed verification string, and one lazily created LoginCallConsumer that holds the credentials.
 * setupActionByLocalData fills that call with the stored active account's name and password.
 */
package com.melvavex.aizhi.consumer.login;

import com.melvavex.aizhi.consumer.act.authorization.LoginActivity;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.login.LoginBaseActivity;
import com.melvavex.hiicard.client.login.LoginCallConsumer;
import com.melvavex.hiicard.client.login.LoginSolutionBase;
import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;

/**
 * 
 * 〈login solution〉
 * 
 */
public class LoginSolution extends LoginSolutionBase
{
	public void setup(String uid, String password)
	{
		getLoginCall().setup(uid, password);
	}

	@Override
	public void setupActionByLocalData()
	{
		IClient client = BaseClientApp.getClient();
		OAccount oAcc = ConsumerLoginHelper.instance(client).getActiveAccount();

		// With no stored active account the call is set up with empty strings, not null.
		String uid = "";
		String password = "";
		if (oAcc != null)
		{
			uid = oAcc.AccountName;
			password = oAcc.Password;
		}

		setup(uid, password);
	}

	@Override
	protected Class<? extends LoginBaseActivity> getLoginActivityClass() {
		return LoginActivity.class;
	}

	@Override
	protected String getLoginActivitySourceVerfiyString() {
		// Fixed string handed to the base class when it checks the login activity's source.
		return "5D0EDE58-8F86-4738-A14D-3171652BEF2D";
	}

	@Override
	public LoginCallConsumer getLoginCall()
	{
		// Created once and then reused, so credentials given to setup stay on the same call object
		// the base class later uses.
		if (mLoginAction == null)
			mLoginAction = new LoginCallConsumer();

		return mLoginAction;
	}

	private LoginCallConsumer mLoginAction;
}
