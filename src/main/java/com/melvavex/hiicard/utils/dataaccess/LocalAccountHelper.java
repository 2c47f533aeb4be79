package com.melvavex.hiicard.utils.dataaccess;

import com.melvavex.hiicard.logic.data.object.OAccount;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.util.List;

/**
 * The accounts signed on with this device (table user).
 */
public class LocalAccountHelper {

	/**
	 * All stored accounts, the last signed on first.
	 */
	public static List<OAccount> readUserList(IDataAccess da) {
		return DataAccessHelper.instance(da).getRecords(OAccount.class, null, "last_sign_on_date desc", -1);
	}

	/**
	 * The default account of the list, null when none is marked.
	 */
	public static OAccount pickDefaultOne(List<OAccount> users) {
		if (users != null) {
			for (OAccount user : users) {
				if (PrimeTypeUtils.toBoolean(user.DefaultAccount)) {
					return user;
				}
			}
		}
		return null;
	}

	/**
	 * Stores the account; a default account takes the mark from the others.
	 */
	public static void saveAccountData(IDataAccess da, OAccount account) {
		DataAccessHelper dah = DataAccessHelper.instance(da);
		if (PrimeTypeUtils.toBoolean(account.DefaultAccount)) {
			for (OAccount other : readUserList(da)) {
				if (!other.getId().equals(account.getId()) && PrimeTypeUtils.toBoolean(other.DefaultAccount)) {
					other.DefaultAccount = false;
					dah.insertOrUpdate(other);
				}
			}
		}
		dah.insertOrUpdate(account);
	}
}
