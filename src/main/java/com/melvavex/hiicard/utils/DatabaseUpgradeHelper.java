package com.melvavex.hiicard.utils;

import android.content.Context;

import com.melvavex.hiicard.logic.data.object.OLocalSetting;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDatabaseManager;
import com.melvavex.hiicard.utils.dataaccess.LocalSettingHelper;
import com.melvavex.hiutils.utils.facility.TimeStandard;

/**
 * Renews the local tables when they are missing or were made by another
 * database version, and records the version they are made with.
 */
public class DatabaseUpgradeHelper {

	/**
	 * @return whether the tables were renewed
	 */
	public boolean performUpgradeIfNeeds(IClient client, Context context) {
		IDatabaseManager dbm = client.getDatabaseManager();
		LocalSettingHelper lsh = LocalSettingHelper.newInstance(client.getDataAccess());
		OLocalSetting ls = lsh.getLocalSetting();
		if (!dbm.needUpgrade(ls.DbCreateIntVersion, ls.DbCreateTimeVersion)) {
			return false;
		}
		dbm.upgradeLocalTables();
		ls = lsh.getLocalSetting();
		ls.DbCreateIntVersion = dbm.getVersion();
		ls.DbCreateTimeVersion = dbm.getTimeVersion();
		ls.DbCreateDate = TimeStandard.now();
		lsh.submit(ls);
		return true;
	}
}
