/*
 * Account bound to a passport. It keeps a token-error flag, reports its account type and returns
 * the passport cast to a requested IObject type. It also takes passport and credential data
 * through two fillToAccount overloads, one with a token secret.
 */
package com.melvavex.hiicard.logic.data.ext;

import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.enums.AccountType;

import java.util.Date;

public interface IAccount {
	Boolean isTokenError();
	void setTokenError(boolean b);
	AccountType getAccountType();
	<T extends IObject> T getTypedPassport(Class<T> cls);

	void fillToAccount(OPassport passport, String account, String name,
			String token, String tokenSecret, Date lastUpdateInterval);

	void fillToAccount(OPassport passport, String account, String name,
			String token, Date lastUpdateInterval);
}
