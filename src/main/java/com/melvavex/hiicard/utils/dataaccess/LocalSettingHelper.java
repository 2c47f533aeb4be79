package com.melvavex.hiicard.utils.dataaccess;

import com.melvavex.hiicard.logic.data.object.OLocalSetting;
import com.melvavex.hiicard.logicimp.database.IDataAccess;

/**
 * The single row of the local settings (table localsetting).
 */
public class LocalSettingHelper {
	private static final Long SETTING_ID = 1L;

	private final IDataAccess mDa;

	private LocalSettingHelper(IDataAccess da) {
		mDa = da;
	}

	public static LocalSettingHelper newInstance(IDataAccess da) {
		return new LocalSettingHelper(da);
	}

	/**
	 * The stored settings, or fresh ones when none are stored yet.
	 */
	public OLocalSetting getLocalSetting() {
		OLocalSetting ls = DataAccessHelper.instance(mDa).getRecord(OLocalSetting.class, SETTING_ID);
		if (ls == null) {
			ls = new OLocalSetting();
			ls.Id = SETTING_ID;
		}
		return ls;
	}

	public void submit(OLocalSetting ls) {
		ls.Id = SETTING_ID;
		DataAccessHelper.instance(mDa).insertOrUpdate(ls);
	}
}
