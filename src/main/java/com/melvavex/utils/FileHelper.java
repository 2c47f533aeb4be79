package com.melvavex.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.melvavex.hiicard.logic.error.ErrorManager;

import java.io.File;

public class FileHelper
{
	/**
	 * The maximal depth of folders under the external storage.
	 */
	private static final int FOLDER_DEPTH = 5;
	/**
	 * The root of the File Manager
	 */
	private File mRoot;
	/**
	 * The cache folder for the application.
	 */
	private File mCache;

	/**
	 * The current root for access
	 */
	private File mCurrent;

	/**
	 * Builds the root under external storage from the package name. It skips the first segment and
	 * uses at most FOLDER_DEPTH segments. Example: "com.a.b" gives <external>/a/b.
	 */
	public FileHelper(Context cxt)
	{
		mCache = cxt.getCacheDir();
		String pckName = cxt.getPackageName();
		String[] nss = pckName.split("\\.");
		int cnt = nss.length;
		int fd = FOLDER_DEPTH;
		if (cnt > fd)
		{
			cnt = fd;
		}
		// The first name is reverse the default name as "cn.xxx" or "com.xxx"
		for (int i = 1; i < cnt; i++)
		{
			if (mRoot == null)
			{
				mRoot = new File(Environment.getExternalStorageDirectory(), nss[i]);
			}
			else
			{
				mRoot = new File(mRoot, nss[i]);
			}
			if (!mRoot.exists())
			{
				try
				{
					// mkdir is enough because each parent was made in an earlier pass. A failure
					// is only logged, and the loop goes on.
					if (!mRoot.mkdir())
					{
						Log.w(FileHelper.class.getName(), "Fail to make directory " + mRoot);
					}
				}
				catch (SecurityException e)
				{
					ErrorManager.fireUnExpectedError(e);
					Log.w(FileHelper.class.getName(),
							"Fail to make directory " + mRoot + " due to " + e.getMessage());
				}
			}
		}
		// A package name with a single segment makes no folder, so the external storage directory
		// itself becomes the root.
		if (mRoot == null)
		{
			mRoot = Environment.getExternalStorageDirectory();
		}
	}

	public FileHelper cdRoot()
	{
		mCurrent = mRoot;
		return this;
	}

	public FileHelper cdCacheFolder()
	{
		mCurrent = mCache;
		return this;
	}

	public FileHelper cd(File file)
	{
		mCurrent = file;
		return this;
	}

	/**
	 * This appends to the current directory. Every cd call changes shared state and returns this
	 * for chaining.
	 */
	public FileHelper cdSub(String sub)
	{
		mCurrent = new File(mCurrent, sub);
		return this;
	}

	/**
	 * Get the current root. If there is no current directory in using, then the Root folder instead. 
	 * @return
	 */
	public File getCurrent()
	{
		if (mCurrent == null)
			this.cdRoot();
		return mCurrent;
	}
}
