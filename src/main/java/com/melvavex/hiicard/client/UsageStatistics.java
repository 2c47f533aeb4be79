/*
 * Gates Umeng analytics calls on whether the app manifest declares a non-empty UMENG_APPKEY
 * meta-data value. The check runs once in the static initializer, so BaseClientApp must already
 * have an Application when this class is first touched. Each public method does nothing when no
 * key was found.
 */
package com.melvavex.hiicard.client;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.mobclick.android.MobclickAgent;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.facility.StringUtils;

public class UsageStatistics {
	private static boolean sHasKey = false;

	static {
		final String umengKeyKey = "UMENG_APPKEY";

		Application app = BaseClientApp.getApplication();
		PackageManager pm = app.getPackageManager();
		try {
			ApplicationInfo appinfo = pm.getApplicationInfo(app
					.getPackageName(), PackageManager.GET_META_DATA);
			Bundle metadata = appinfo.metaData;
			if (metadata != null) {
				if (metadata.containsKey(umengKeyKey)) {
					String umengKeyValue = metadata.getString(umengKeyKey);
					if (!StringUtils.isEmpty(umengKeyValue)) {
						sHasKey = true;
					}
				}
			}

		} catch (PackageManager.NameNotFoundException e) {
			// Any lookup failure leaves analytics off and is reported, instead of failing class
			// loading.
			sHasKey = false;
			ErrorManager.fireUnExpectedError(e);
		} catch (Exception e) {
			sHasKey = false;
			ErrorManager.fireUnExpectedError(e);
		}
	}

	public static void doStatisticsInit(Context cxt) {
		if (sHasKey)
			MobclickAgent.updateOnlineConfig(cxt);
	}

	public static void onActivityResume(Activity act) {
		if (sHasKey)
			MobclickAgent.onResume(act);
	}

	public static void onActivityPause(Activity act) {
		if (sHasKey)
			MobclickAgent.onPause(act);
	}
}
