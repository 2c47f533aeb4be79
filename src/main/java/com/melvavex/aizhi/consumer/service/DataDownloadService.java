/*
 * Binds the shared download service base to this app through the app's own intent action constant.
 */
package com.melvavex.aizhi.consumer.service;

import com.melvavex.aizhi.consumer.IntentActions;
import com.melvavex.android.data.DataDownloadServiceBase;

public class DataDownloadService extends DataDownloadServiceBase
{
	public static final String ACTION = IntentActions.DataDownloadServiceAction;
}
