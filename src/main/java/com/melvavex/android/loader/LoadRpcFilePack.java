/*
 * Fetches a remote file through an RPC-backed FileLoader into a local folder and reports the
 * result through subclass hooks. The loader asks this object for its remote path and folder.
 * present uses an existing local copy at once, otherwise it runs this pack through
 * ActPackProcessor, whose action loads and checks the file and whose reaction forwards start,
 * finish, success and failure to the hooks.
 */
package com.melvavex.android.loader;

import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.utils.loader.FileLoader;
import com.melvavex.hiicard.utils.loader.IFileDownloader;
import com.melvavex.hiutils.informer.IInformer;
import com.melvavex.hiutils.task.TResult;
import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.action.SingleAction;
import com.melvavex.hiutils.task.reaction.IReaction;
import com.melvavex.hiutils.task.reaction.Reaction;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.io.File;

public abstract class LoadRpcFilePack extends ActPack<File> {

	protected  IInformer mInformer;

	protected final FileLoader mLoader;
	protected final File mFolder;

	/**
	 * makeFileDownloader runs inside this constructor, before subclass fields are initialized; its
	 * default null is handed to the loader as is.
	 */
	public LoadRpcFilePack(IRpcInvoker rInk, File folder) {
		mFolder = folder;
		mLoader = new FileLoader(rInk) {
			@Override
			protected String getRemotePath() {
				return LoadRpcFilePack.this.fetchRemotePath();
			}

			@Override
			protected File getFolder() {
				return LoadRpcFilePack.this.mFolder;
			}
		};

		IFileDownloader fd = makeFileDownloader();
		mLoader.setFileDownloader(fd);
	}

	protected IFileDownloader makeFileDownloader() {
		return null;
	}

	/**
	 * The loader fills the wrapper as an out parameter; present treats a null result as no local
	 * copy.
	 */
	public File indicateLocalFile() {
		DataWrapper<File> locFileWrapper = new DataWrapper<File>();
		mLoader.indicateLocalFile(locFileWrapper);
		return locFileWrapper.getData();
	}

	@Override
	protected final IAction<File> createAction() {
		return new SingleAction<File>() {
			@Override
			public TResult<File> execute() {
				File f;
				// Like present, the key is fetched before loading; the file is wrapped without an
				// error and then judged by the loader's isValid.
				mLoader.fetchKey();
				f = mLoader.loadTryFast();
				return new TResult<File>(f);
			}
			
			@Override
			public boolean isValid(File res, Object error) {
				boolean valid=mLoader.isValid(res);
				return valid;
			}

			@Override
			public boolean debugShallBreak() {
				return false;
			}
		};
	}

	@Override
	protected final IReaction<File> createReaction() {
		return new Reaction<File>() {
			@Override
			public void onStart() {
				onFileLoadStart();
				super.onStart();
			}

			@Override
			public void onFinish(boolean success) {
				onFileLoadFinish();
				super.onFinish(success);
			}

			@Override
			public void onSuccess(File data) {
				onFileLoadSuccess(data);
				super.onSuccess(data);
			}

			@Override
			public void onFail(File data, Object error) {
				onFileLoadFail(data,error);
				super.onFail(data,error);
			}

			@Override
			public IInformer getInformer() {
				// mInformer is not assigned in this class, so it stays null unless a subclass sets
				// it.
				return mInformer;
			}
		};
	}

	protected void onFileLoadStart() {

	}

	public void present() {
		mLoader.fetchKey();

		File locFile = indicateLocalFile();
		// An existing local file skips the action entirely, so only onFileLoadSuccess is called,
		// not onFileLoadStart or onFileLoadFinish.
		if (locFile != null && locFile.exists()) {
			this.onFileLoadSuccess(locFile);
		} else {
			ActPackProcessor.newInstance(this,"LoadRpcFile").executeOnHandler();
		}
	}

	protected abstract String fetchRemotePath();

	protected abstract void onFileLoadFinish();

	protected abstract void onFileLoadSuccess(File locFile);

	/**
	 * 如果有异常，会得到异常对象
	 */
	protected abstract void onFileLoadFail(File data,Object error);
}
