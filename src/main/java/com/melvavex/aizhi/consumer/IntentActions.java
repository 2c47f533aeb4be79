package com.melvavex.aizhi.consumer;

/** Actions of the app's services (the same strings as their intent-filters in the manifest). */
public class IntentActions {
	public static final String DataDownloadServiceAction = "melvavex.aizhi.consumer.service.download";
	public static final String LocationServiceAction = "melvavex.aizhi.consumer.service.location";
	public static final String UpdatesScanServiceAction = "melvavex.aizhi.consumer.service.updates";
	public static final String VersionServiceAction = "melvavex.aizhi.consumer.service.version";
}
