/*
 * Singleton that fetches remote files through the client's RPC invoker on background threads and
 * reports the outcome to RpcFileListeners through one shared observable, keyed by remote filename.
 * downloadFile registers the listener under a lock and calls onDownloadStart. It then notifies at
 * once when the destination already exists, or else starts a DownloadFileThread unless one is
 * already recorded for that name. The thread fetches the raw file and runs the file processor (a
 * FileCopyer by default) to put it at the destination. It notifies with the destination on
 * success, the raw file if processing fails, or null when the fetch returns nothing.
 */
package com.melvavex.android.rpcfile;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.observer.Observable;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 自动管理文件的下载, 缓存
 *
 */
public class RpcFileManager {


	public static RpcFileManager instance() {
		return sInstance;
	}

	private static RpcFileManager sInstance = new RpcFileManager();
	
	/**
	 * Guards every add and notify on mDownloadListener, so registration and notification do not
	 * interleave across threads.
	 */
	private static Object mPortLock = new Object();
	/**
	 * Names with a running download thread, added in the thread's constructor and removed in its
	 * finally block; a repeat request for the same name only registers its listener and waits for
	 * that thread's notification.
	 */
	private Map<String, Object> mWorkingFiles = new ConcurrentHashMap<String, Object>();

	private final Observable<String, File> mDownloadListener = new Observable<String, File>();

	private RpcFileManager() {
	}

	public void downloadFile(String file, File destFile, RpcFileListener listener) {
		this.downloadFile(file, destFile, null, listener);
	}

	public void downloadFile(String file, File destfile, IFileProcessor fileproc, RpcFileListener listener) {
		
		listener.setFilter(file);
		
		synchronized (mPortLock) {
			this.mDownloadListener.add(listener);
		}
		
		listener.onDownloadStart(file);

		// An existing destination counts as already downloaded and is reported on the caller's
		// thread before this method returns.
		if (destfile != null && destfile.exists()) {
			this.fileDownloadedOnThread(file, destfile);
		} else {
			// 文件没有下载，且没有正在下载时，启动下载线程。
			if (!StringUtils.isEmpty(file)
					&& !this.mWorkingFiles.containsKey(file)) {
				DownloadFileThread thread = new DownloadFileThread(file,
						destfile, fileproc);
				thread.start();
			}
		}
	}
	
	private void fileDownloadedOnThread(final String filename,
			final File file) {
		synchronized (mPortLock) {
			this.mDownloadListener.notifyObservers(filename, file);
		}
	}

	private class DownloadFileThread extends Thread {
		private final String mRemoteFile;
		private final File mDestFile;
		private final IFileProcessor mFileProcessor;
		
		public DownloadFileThread(String file, File destFile,
				IFileProcessor fileproc) {
			super("DownloadFile");
			this.mRemoteFile = file;
			this.mDestFile = destFile;
			this.mFileProcessor = fileproc;
			RpcFileManager.this.mWorkingFiles.put(this.mRemoteFile,
					this.mDestFile);
		}

		@Override
		public void run() {
			super.run();
			try {
				final File destfile = this.mDestFile;
				if(destfile != null && destfile.exists()) {
					RpcFileManager.this.fileDownloadedOnThread(this.mRemoteFile, destfile);
				}
				else{
					final File rawfile = mRpcInvoker.downloadFile(mRemoteFile);
					if (rawfile != null) {
						IFileProcessor fp = this.mFileProcessor != null ? this.mFileProcessor : new FileCopyer();
						final boolean success = fp.process(rawfile, destfile);
						RpcFileManager.this.fileDownloadedOnThread(this.mRemoteFile, success ? destfile : rawfile);
					} else {
						RpcFileManager.this.fileDownloadedOnThread(this.mRemoteFile, null);
					}
				}
			} finally {
				// Runs even if the fetch or processing throws, so a later request for the same
				// name can start a new thread.
				RpcFileManager.this.mWorkingFiles.remove(this.mRemoteFile);
			}
		}
	}

	private IRpcInvoker mRpcInvoker = BaseClientApp.getClient().getRpcInvoker();
	
}
