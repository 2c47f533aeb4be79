/*
 * Wipes cached data in two passes. First, for each FileType, the contents of its cache folder are
 * deleted depth-first. Then each class in CACHE_TABLES has its rows deleted through
 * DataAccessHelper with no conditions.
 */
package com.melvavex.hiicard.utils;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OHistory;
import com.melvavex.hiicard.logic.data.object.OIdsCache;
import com.melvavex.hiicard.logic.data.object.OIdsCacheExtra;
import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.IFileManager;

import java.io.File;

/**
 * Empties the local caches: the cached files and the cache tables (list ids,
 * viewed objects, request log). Accounts and settings stay.
 */
public class CleanLocalHelper {
	/**
	 * A generic array cannot be created directly, so a raw Class array is assigned and the
	 * unchecked warning is suppressed.
	 */
	@SuppressWarnings("unchecked")
	private static final Class<? extends IObject>[] CACHE_TABLES = new Class[] { OIdsCache.class,
			OIdsCacheExtra.class, OHistory.class, ORequest.class };

	public static void cleanLocal() {
		IFileManager fm = BaseClientApp.getFileManager();
		for (FileType ft : FileType.values()) {
			deleteContent(fm.getCachePath(ft));
		}
		DataAccessHelper dah = DataAccessHelper.instance(BaseClientApp.getClient());
		for (Class<? extends IObject> type : CACHE_TABLES) {
			dah.delete(type, null);
		}
	}

	private static void deleteContent(File folder) {
		File[] files = folder.listFiles();
		if (files != null) {
			for (File f : files) {
				// Recursing first empties a subfolder, since File.delete fails on a non-empty
				// directory; for a plain file, listFiles returns null and the recursion stops at
				// once.
				deleteContent(f);
				f.delete();
			}
		}
	}
}
