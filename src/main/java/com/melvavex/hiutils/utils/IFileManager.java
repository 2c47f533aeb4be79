/*
 * Maps a FileType and file name to regular or cache files and directories.
 */
package com.melvavex.hiutils.utils;

import java.io.File;

public interface IFileManager {
	File getFile(FileType type, String fileName);
	
	File getPath(FileType type);
	
	File getCacheFile(FileType type, String fileName);
	
	File getCachePath(FileType type);
}
