package com.melvavex.hiicard.utils.loader;

import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.io.File;

/**
 * Pluggable download strategy for FileLoader; setting one replaces both the local path mapping and
 * the download step.
 */
public interface IFileDownloader {
    /**
     * 判断本地对象是否存在，存在返回true，同时给出对应的本地路径
     * @param folder 本地对象存放的目录
     * @param remotePath 远程的路径
     * @param localPath 用于存放对应的本地路径
     * @return 本地是否存在
     */
    public boolean indicateLocalFile(File folder, String remotePath, DataWrapper<File> localPath);

    /**
     * 将远程对象下载到本地
     * @param rpcInvoker Rpc调用
     * @param remotePath 远程路径
     * @return 本地文件
     */
    public File downloadFile(IRpcInvoker rpcInvoker, String remotePath);
}
