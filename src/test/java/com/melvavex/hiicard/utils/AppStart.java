package com.melvavex.hiicard.utils;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logicimp.ClientManager;
import com.melvavex.hiicard.logicimp.IClient;

import java.lang.reflect.Field;

// Starts the app (BaseClientApp's own start: client, database, saved account) on a fresh client, and restarts it.
public class AppStart {

	/**
	 * Returns a new client. Any client kept from an earlier test is dropped first.
	 */
	public static IClient start() throws Exception {
		// ClientManager keeps the client of an earlier test (its application and data directory are gone)
		Field f = ClientManager.class.getDeclaredField("mClient");
		f.setAccessible(true);
		// The field is static, hence the null target. The next getClient then builds a new client.
		f.set(null, null);
		return BaseClientApp.getClient();
	}

	/**
	 * Unlike start, this leaves ClientManager's field as it is.
	 */
	public static IClient restart() {
		BaseClientApp.stop();
		return BaseClientApp.getClient();
	}

	public static void stop() {
		BaseClientApp.stop();
	}
}
