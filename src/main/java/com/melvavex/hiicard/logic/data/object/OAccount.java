/*
 * Holds an account row in the "user" table and the credentials behind it. fillToAccount copies the
 * passport key and the credentials in and switches on auto sign-on and password remembering.
 * needLogin later asks for a new login when the name, password or token is empty or a token error
 * was flagged. The token-error flag has no column annotation, so it starts false on each new
 * instance rather than being read back from the table.
 */
package com.melvavex.hiicard.logic.data.object;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.enums.AccountType;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.util.Date;

@DatabaseTable(tableName = "user")
public class OAccount extends _Account {

	private static final long serialVersionUID = 5690232997753236769L;

	/**
	 * Set only through setTokenError, which takes a primitive, so isTokenError never returns null.
	 */
	private Boolean mTokenError = false;

	@Override
	public AccountType getAccountType() {
		// Any non-null OrgId counts as a business account, whatever its value; only null gives
		// Consumer.
		return this.OrgId != null ? AccountType.Business : AccountType.Consumer;
	}

	@Override
	public void setTokenError(boolean tokenError) {
		this.mTokenError = tokenError;
	}

	@Override
	public Boolean isTokenError() {
		return mTokenError;
	}

	@Override
	public void fillToAccount(OPassport pp, String account,
			String subaccount, String password, String token, Date localnow) {
		// The account takes the passport's Id, so the two rows share a key.
		this.Id = pp.Id;
		this.Passport = new D<OPassport>(pp);
		this.AccountName = account;
		this.SubAccount = subaccount;
		// Filling always switches on auto sign-on and password remembering, replacing whatever
		// this object held before.
		this.AutoSignOn = true;
		this.RemPassword = true;
		this.Password = password;
		this.Token = token;
		this.LastSignOnDate = localnow;
	}

	@Override
	public void fillToAccount(OPassport pp, String account,
			String password, String token, Date localnow) {		
		// Delegates with a null sub-account.
		this.fillToAccount(pp, account, null, password, token, localnow);
	}

	@Override
	public <T extends IObject> T getTypedPassport(
			Class<T> type) {
		// Passport must already be set, for example by fillToAccount; if it is null this line
		// throws NullPointerException. The cast is unchecked.
		return (T) this.Passport.getAsType(type);
	}

	public static boolean needLogin(OAccount acct) {
		// A missing account is treated as needing login.
		return acct == null ? true : acct.needLogin();
	}

	public boolean needLogin() {
		// Example: name "a", password "p" and an empty token gives true; all three set but a token
		// error flagged also gives true.
		return StringUtils.isEmpty(this.AccountName) 
				|| StringUtils.isEmpty(this.Password)
				|| StringUtils.isEmpty(this.Token) 
				|| this.isTokenError();
	}

}
