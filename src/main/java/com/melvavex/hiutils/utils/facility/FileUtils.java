package com.melvavex.hiutils.utils.facility;

import com.melvavex.android.rpcfile.FileCopyer;

import java.io.File;

public class FileUtils {
	/**
	 * The local file in dir named after the MD5 of the remote path
	 */
	public static File getCacheFile(String remotePath, File dir) {
		if (StringUtils.isEmpty(remotePath) || dir == null) {
			return null;
		}
		return new File(dir, MD5.hexdigest(remotePath));
	}

	public static boolean copyContent(File from, File to) {
		return new FileCopyer().process(from, to);
	}

	/**
	 * Count of the files in the folder and its sub folders
	 */
	public static int fileCount(File folder) {
		int count = 0;
		File[] files = folder == null ? null : folder.listFiles();
		if (files != null) {
			for (File f : files) {
				count += f.isDirectory() ? fileCount(f) : 1;
			}
		}
		return count;
	}

	/**
	 * Total bytes of the files in the folder and its sub folders
	 */
	public static long fileSize(File folder) {
		long size = 0;
		File[] files = folder == null ? null : folder.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? fileSize(f) : f.length();
			}
		}
		return size;
	}
}
