/*
 * Holds one shared IClient. getClient(Context) builds a BaseClient on the first call and ignores
 * later contexts, while getClient() returns null until then.
 */
package com.melvavex.hiicard.logicimp;

import android.content.Context;

public final class ClientManager {
	private static IClient mClient;
	
	private ClientManager() {
		
	}
	
	public static IClient getClient() {
		return mClient;
	}
	
	public static IClient getClient(final Context cxt) {
		if (mClient != null) {
			return mClient;
		}
		else {
			mClient = new BaseClient(cxt);
			return mClient;
		}
	}
}
