/*
 * Lets callers start the shared version-check service for this app and tells it how to find the
 * newest release. getLatestVersion asks VersionCenter using the consumer Android client type and
 * the app's version name from its resources.
 */
package com.melvavex.aizhi.consumer.service;

import android.content.Context;
import android.content.Intent;

import com.melvavex.aizhi.consumer.IntentActions;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.version.VersionCenter;
import com.melvavex.hiicard.client.version.VersionServiceBase;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.data.object.OVersionInfo;

/**
 * 
 * 〈版本升级检查服务〉
 * 
 */
public class VersionService extends VersionServiceBase
{
	// / <summary>
	// / Action对象。
	// / </summary>
	public static final String ACTION = IntentActions.VersionServiceAction;

	public static void checkVersion(Context cxt, boolean autoCheck)
	{
		Intent service = new Intent().setClass(cxt, VersionService.class);
		// autoCheck goes into the start intent under the key auto.check.
		service.putExtra("auto.check", autoCheck);
		cxt.startService(service);
	}

	@Override
	protected OVersionInfo getLatestVersion()
	{
		return VersionCenter.getLatestVersion(HiicardClient.ConsumerAndroidMobile,
				BaseClientApp.getApplication().getString(R.string.app_version_name));
	}
}
