/*
 * Resolves a remote file to a cached local copy in a chosen folder, with a file name derived from
 * the remote path, and downloads through an RPC invoker only when no cached copy exists. fetchKey
 * must run first, since it fills RemotePath and Folder from the subclass and every other method
 * reads them. loadTryFast chains the steps: local lookup, then loadRemote, then flushLocal to copy
 * the result into the cache. Path mapping and downloading go through a pluggable IFileDownloader,
 * falling back to a shared default built on the static name mapping.
 */
package com.melvavex.hiicard.utils.loader;

import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiutils.utils.facility.MD5;
import com.melvavex.hiutils.utils.facility.StreamUtils;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.hiutils.utils.handy.ILoader;
import com.melvavex.hiutils.utils.handy.IParamCommand;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class FileLoader implements ILoader<File> {
    private static final boolean LOAD_REMOTE_FIRST_USE_LOCAL = true;
    private static final boolean SAVE_FILE_OVERWRITE_WHEN_EXISTS = false;

    /**
     * Shared by every instance that has no downloader of its own; it passes null prefix and suffix
     * to the static mapping and downloads through the invoker.
     */
    private static IFileDownloader defaultFileDownloader = new IFileDownloader() {  // 默认的下载代理
        @Override
        public boolean indicateLocalFile(File folder, String remotePath, DataWrapper<File> localPath) {
            return FileLoader.indicateLocalFile(folder, remotePath, null, null, localPath);
        }

        @Override
        public File downloadFile(IRpcInvoker rpcInvoker, String remotePath) {
            return rpcInvoker.downloadFile(remotePath);
        }
    };

    private final IRpcInvoker mRpcInk;
    protected String RemotePath;            // 远程文件地址
    protected File Folder;                  // 本地文件目录
    /**
     * Applied only to freshly downloaded files in loadRemote, never to cached ones; its return
     * value replaces the downloaded file.
     */
    private IParamCommand<File, File> mRpcPostHandler;       // Rpc下载文件后的处理
    private IFileDownloader mFileDownloader;                 // 文件下载代理

    public FileLoader(IRpcInvoker rInk) {
        mRpcInk = rInk;
    }

    public IFileDownloader getFileDownloader() {
        return mFileDownloader != null ? mFileDownloader : defaultFileDownloader;
    }

    public void setFileDownloader(IFileDownloader fileDownloader) {
        mFileDownloader = fileDownloader;
    }

    @Override
    public void fetchKey() {
        RemotePath = getRemotePath();
        Folder = getFolder();
    }

    @Override
    public boolean isValid(File value) {
        return value == null ? false : value.exists();
    }

    /**
     * 加载本地文件，此文件可能已经失效，使用isValid检验是否有效文件
     *
     * @return File
     */
    @Override
    public File loadLocal() {
        DataWrapper<File> localPath = new DataWrapper<File>();
        boolean fileExist = indicateLocalFile(localPath);
        File f;
        // A false result covers both an empty remote path and a missing cache file, and either way
        // null is returned.
        if (!fileExist)
            f = null;
        else {
            f = localPath.getData();
            if (!f.exists())
                f = null;
        }
        return f;
    }

    @Override
    public File loadRemote() {
        File f;

        if (StringUtils.isEmpty(RemotePath))
            f = null;
        else {
            // Even the remote load checks the cache first, so a valid cached file is returned
            // without any download.
            f = loadLocal();
            if (!isValid(f)) {
                f = getFileDownloader().downloadFile(mRpcInk, RemotePath);
                if(f != null && mRpcPostHandler != null) {
                    f = mRpcPostHandler.execute(f);
                }
            }
        }

        return f;
    }

    public File loadTryFast() {
        File f = loadLocal(); //此处LOAD_REMOTE_FIRST_USE_LOCAL废弃
        if (!isValid(f)) {
            f = loadRemote();
            if (isValid(f)) {
                // Only a valid remote result is copied into the cache; the file returned is the
                // cache copy, or null if copying failed.
                f = flushLocal(f);
            } else {
                f = null;
            }
        }

        return f;
    }

    @Override
    public File flushLocal(File value) {
        DataWrapper<File> localPath = new DataWrapper<File>();
        indicateLocalFile(localPath);
        File locFile = localPath.getData();
        File locF;

        if (locFile == null)          // 没有对应的本地路径，表示远程路径无效
            locF = null;
        else {
            locF = localPath.getData();
            String oldp = locF.getAbsolutePath();
            String newp = value.getAbsolutePath();
            if(newp.equals(oldp)) // 已经是本地目标文件，不需要拷贝
                locF = value;
            else if (SAVE_FILE_OVERWRITE_WHEN_EXISTS || !locF.exists()) {
                // Reached only when the cache file is absent, since overwriting is off; an
                // existing cache file is returned as is without copying value over it.
                try {
                    locF.createNewFile();
                    InputStream is = new FileInputStream(value);
                    OutputStream os = new FileOutputStream(locF);
                    // Copies the source into the cache file in 4096-byte chunks.
                    StreamUtils.pipe(is, os, 4096);
                } catch (IOException e) {
                    // On an I/O error the error is reported and null is returned, so callers treat
                    // the copy as failed.
                    ErrorManager.fireUnExpectedError(e);
                    locF = null;
                }
            }
        }

        return locF;
    }

    /**
     * 获取远程路径对应的本地临时文件对象
     *
     * @param localPath 存放本地文件对象
     * @return 是否远程文件和本地可以对应
     */
    public boolean indicateLocalFile(DataWrapper<File> localPath) {
        IFileDownloader fdlr = getFileDownloader();
        return fdlr.indicateLocalFile(Folder, RemotePath, localPath);
    }

    /**
     * 获取系统任意远程路径对应的本地临时文件对象
     *
     * @param folder 本地文件目录位置
     * @param remotePath 远程的Uri
     * @param localPath 存放本地文件对象
     * @return 是否远程文件和本地可以对应
     */
    public static boolean indicateLocalFile(File folder, String remotePath, String prefix, String suffix, DataWrapper<File> localPath) {
        boolean z = false;
        // The cache name is prefix + MD5 hex digest of the remote path + suffix inside folder; for
        // example, prefix "p_" and suffix ".jpg" give "p_<digest>.jpg".
        String fn = MD5.hexdigest(remotePath);
        if (StringUtils.isEmpty(remotePath))
            localPath.setData(null);         // 远程路径为空，没有对应的本地文件
        else {
            String fullFn = prefix + fn + suffix;
            File expectedLocalPath = new File(folder, fullFn);
            localPath.setData(expectedLocalPath);
            // The wrapper gets the expected path even when the file is absent, so callers can
            // write there; the result is true only when the file already exists.
            if (expectedLocalPath.exists())
                z = true;
        }
        return z;
    }

    /**
     * 在RPC获取到文件后执行的处理
     *
     * @return 处理器
     */
    public IParamCommand<File, File> getRpcPostHandler() {
        return mRpcPostHandler;
    }

    /**
     * Sets the same handler that getRpcPostHandler returns and that loadRemote applies after a
     * download.
     */
    public void setFlushLocalHack(IParamCommand<File, File> postHandler) {
        mRpcPostHandler = postHandler;
    }

    /**
     * 存放远程文件对应本地文件的目录
     *
     * @return 返回对象应该存放的本地文件夹
     */
    protected abstract File getFolder();

    /**
     * 文件的远程路径
     *
     * @return 返回远程文件路径
     */
    protected abstract String getRemotePath();
}
