/*
 * Maps remote paths to local files in one directory through FileUtils.getCacheFile, and downloads
 * missing ones through an IRpcInvoker. A path counts as cached only when its local file exists on
 * disk, so isCached and the download method both rest on the one-argument getCached.
 */
package com.melvavex.utils;

import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiutils.utils.facility.FileUtils;

import java.io.File;
import java.io.IOException;

public class FileCache {

    private File mDir;
    
    public FileCache(File dir) {
        mDir = dir ;
    }

    public boolean isCached(final String remotePath) {
        return this.getCached(remotePath) != null;
    }
    
    /**
     * 获取文件保存时的缓存目录及文件名
     */
    public File getCached(final String remotePath) {
        // A null file from FileUtils.getCacheFile and a file that is absent on disk are both
        // reported as not cached.
        File file = FileUtils.getCacheFile(remotePath, mDir);
        if (file == null) {
            return null;
        } else if (file.exists()) {
            return file;
        } else {
            return null;
        }
    }

    /**
     * 保存二进制流的数据到文件
     */
    public File getCached(final String remotePath, IRpcInvoker rpc) {
        File cache = getCached(remotePath);
        // The download runs only when no local file exists yet; an existing cache file is returned
        // without calling rpc.
        if (cache == null) {
             cache = FileUtils.getCacheFile(remotePath, mDir);
            try {
                // The empty target file is created before the download, so every failure after
                // this point must delete it. Otherwise isCached would report an empty file as
                // cached.
                cache.createNewFile();
            } catch (IOException e) {
                ErrorManager.fireUnExpectedError(e);
                return null;
            }
            File temp = rpc.downloadFile(remotePath);
            if (temp == null || !temp.exists()) {
                cache.delete();
                return null;
            }
            // The downloaded temp file is copied into the cache file rather than used directly, so
            // the result stays inside mDir.
            FileUtils.copyContent(temp, cache);
        }
        return cache;
    }

    /**
     * Remove cache with the corresponding remote path.
     * @param remotePath
     */
    public void removeCache(final String remotePath) {
        File file = FileUtils.getCacheFile(remotePath, mDir);
        if (file.exists()) {
            file.delete();
        }
    }
}
