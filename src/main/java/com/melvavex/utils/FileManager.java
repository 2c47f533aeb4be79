/*
 * Gives every FileType two folders named after its enum constant: one under the app cache folder
 * and one under the external-storage root chosen by FileHelper. The constructor creates both
 * folders for each type, and the file getters join a filename onto them. All path methods share
 * one FileHelper whose current folder they change.
 */
package com.melvavex.utils;

import android.content.Context;

import com.melvavex.hiutils.utils.FileType;
import com.melvavex.hiutils.utils.IFileManager;

import java.io.File;

public class FileManager implements IFileManager {
	/**
	 * The file helper to do accurate file manipulation.
	 */
	private FileHelper mHelper;

	public FileManager(Context cxt) {
		mHelper = new FileHelper(cxt);
		// Check the cache directory for each type
		for (FileType ft : FileType.values()) {
			File folder = getCachePath(ft);
			if (!folder.exists())
				folder.mkdirs();

			// Make sure the path is available
			folder = getPath(ft);
			if (!folder.exists())
				folder.mkdirs();
		}
	}

	@Override
	public File getCachePath(FileType ftype) {
		String dirName = ftype.name();
		// cdCacheFolder must come first, because cdSub appends to whatever folder is current.
		// Calling cdSub alone would nest under the previous result, for example giving A/B instead
		// of B.
		return mHelper.cdCacheFolder().cdSub(dirName).getCurrent();
	}

	@Override
	public File getCacheFile(FileType ftype, String filename) {
		File folder = getCachePath(ftype);
		return new File(folder, filename);
	}

	@Override
	public File getPath(FileType ftype) {
		String dirName = ftype.name();
		return mHelper.cdRoot().cdSub(dirName).getCurrent();
	}

	@Override
	public File getFile(FileType ftype, String filename) {
		File folder = getPath(ftype);
		return new File(folder, filename);
	}
}
