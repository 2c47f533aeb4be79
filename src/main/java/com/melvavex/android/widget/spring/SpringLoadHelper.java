/*
 * Drives the loading of a cached id list. readyToGo opens a cursor over the local cache and seeds
 * the downloader's status from it; doReload and doLoadMore submit action packs to a shared
 * processor; and the reactions requery that cursor when a load returns. Both paths share one
 * DataDownloader, one RpcError and one cursor: the actions fetch through the downloader, and the
 * reactions refresh the cursor and call the protected hooks that subclasses override. mLoaded
 * tracks whether the downloader's first load has finished, and mListLoader offers reload,
 * load-more and progress to list widgets.
 */
package com.melvavex.android.widget.spring;

import android.app.Activity;
import android.database.Cursor;
import android.util.Log;

import com.melvavex.android.task.pack.ActPack;
import com.melvavex.android.task.pack.ActPackProcessor;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.callbacks.SCanLoadChecker;
import com.melvavex.hiicard.client.listdef.callbacks.SConditionFetcher;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OIdsCache;
import com.melvavex.hiicard.logic.order.OrderNode;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.utils.dataaccess.IdCacheHelper;
import com.melvavex.hiicard.utils.download.DataDownloader;
import com.melvavex.hiicard.utils.download.DownloadListener;
import com.melvavex.hiicard.utils.download.DownloadSnapShot;
import com.melvavex.hiicard.utils.download.DownloadStatus;
import com.melvavex.hiutils.informer.IInformer;
import com.melvavex.hiutils.task.TResult;
import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.action.SingleAction;
import com.melvavex.hiutils.task.reaction.IReaction;
import com.melvavex.hiutils.task.reaction.Reaction;
import com.melvavex.hiutils.utils.IListLoader;

import java.util.List;

/**
 * 加载助手。优化UI操作由此类负责。
 */
public class SpringLoadHelper
{
	static final String TAG = SpringLoadHelper.class.getSimpleName();

	private final Activity mCaller;
	private final IInformer mInformer;

	private final ReloadAction mReloadAction;
	private final LoadMoreAction mLoadMoreAction;
	private final ReloadReaction mReloadReaction;
	private final LoadMoreReaction mLoadMoreReaction;
	private final ActPack<DownloadStatus> mReloadPack;
	private final ActPack<DownloadStatus> mLoadMorePack;

	private final ActPackProcessor mActProcessor;

	private final DownloadListener mDownloadListener;

	protected Cursor mDataCursor;
	/**
	 * Handed to list widgets. Each call forwards to this helper and reads whichever downloader is
	 * current at the time of the call.
	 */
	protected final IListLoader mListLoader;
	/**
	 * One error holder shared by both actions and passed to every download call.
	 */
	protected final RpcError mRpcError = new RpcError();

	private String mName;

	private SCanLoadChecker mCanLoadChecker; // 是否允许加载的检查器
	private List<ICondition> mCondition; // 静态设置的condition
	private SConditionFetcher mConditionFetcher; // 动态生成condition
	private List<OrderNode> mOrders; // 排序设置

	private boolean mCleanOnStart; // 是否在开始加载前清空原有已缓存数据
	private DataDownloader mDataLoader;

	/**
	 * Set by the download listener and by setLoaded, and read by doReloadIfHavent.
	 */
	private boolean mLoaded = false; // 是否加载过数据（首次加载）

	protected void onReloadStart()
	{
	}

	/**
	 * Called after the cursor has been requeried. errorHappend is true only when onFail ran since
	 * the last onStart.
	 */
	protected void onReloadResult(DownloadStatus result, boolean errorHappend)
	{
	}

	protected void onLoadMoreStart()
	{
	}

	protected void onLoadMoreResult(DownloadStatus result, boolean errorHappend)
	{
	}

	/**
	 * The factory methods run here, inside the constructor, before any subclass fields are
	 * assigned. Overrides may therefore use subclass fields only inside the callbacks they return,
	 * not while building them.
	 */
	public SpringLoadHelper(Activity caller,DataDownloader downloader, IInformer loadProgress) {
		this.mCaller = caller;
        this.mInformer = loadProgress;

		mReloadAction = makeReloadAction();
		mLoadMoreAction = makeLoadMoreAction();
		mReloadReaction = makeReloadReaction(mInformer);
		mLoadMoreReaction = makeLoadMoreReaction(mInformer);
		mReloadPack = makeReloadPack(makeLoadInformer(mInformer));
		mLoadMorePack = makeLoadMorePack(makeLoadInformer(mInformer));

		mActProcessor = ActPackProcessor.newInstance("SpringLoadHelper");
		// Keeps mLoaded in step with the downloader: it is cleared when a first load starts and
		// set when that load finishes.
		mDownloadListener = new DownloadListener()
		{
			@Override
			public void onFirstLoadStart()
			{
				SpringLoadHelper.this.mLoaded = false;
				super.onFirstLoadStart();
			}

			@Override
			public void onFirstLoadFinish()
			{
				SpringLoadHelper.this.mLoaded = true;
				super.onFirstLoadFinish();
			}
		};

		mListLoader = new IListLoader()
		{
			@Override
			public boolean reload()
			{
				doReload();
				// Always reports true, even when the can-load checker blocks the reload and only a
				// notification is shown.
				return true;
			}

			@Override
			public boolean hasMore()
			{
				return !mDataLoader.isFinished();
			}

			@Override
			public boolean loadMore()
			{
				doLoadMore();
				return true;
			}

			@Override
			public int getLoaded()
			{
				// The count is narrowed to int, so values above Integer.MAX_VALUE do not survive
				// the cast.
				return (int) mDataLoader.downloadCount();
			}
		};

		// Runs last, so the download listener already exists when it is registered on the
		// downloader.
		setDataLoader(downloader);
	}

	public void setName(String name)
	{
		mName = name;
	}

	public String getName()
	{
		return mName;
	}

	public void setCleanOnStart(boolean cleanOnStart)
	{
		this.mCleanOnStart = cleanOnStart;
	}

	public boolean isCleanOnStart()
	{
		return mCleanOnStart;
	}

	public void setDataLoader(DataDownloader dataLoader)
	{
		// Moves the first-load listener from the old downloader to the new one, so only the
		// current downloader updates mLoaded. A null downloader is accepted and only detaches the
		// listener.
		if (mDataLoader != null)
			mDataLoader.remove(mDownloadListener);
		mDataLoader = dataLoader;
		if (mDataLoader != null)
			mDataLoader.add(mDownloadListener);
	}

	public DataDownloader getDataLoader()
	{
		return mDataLoader;
	}

	// 加载结果返回、cursor重新查询之后调用
	public void onDownloaderResult(DownloadStatus result) {
	}

	protected ReloadAction makeReloadAction()
	{
		return new ReloadAction();
	}

	protected LoadMoreAction makeLoadMoreAction()
	{
		return new LoadMoreAction();
	}

	protected ReloadReaction makeReloadReaction(IInformer loadProgress)
	{
		return new ReloadReaction(loadProgress);
	}

	protected LoadMoreReaction makeLoadMoreReaction(IInformer loadProgress)
	{
		return new LoadMoreReaction(loadProgress);
	}

	protected IInformer makeLoadInformer(IInformer commonInformer)
	{
		return null;
	}

	private ActPack<DownloadStatus> makeReloadPack(final IInformer informer)
	{
		return new ActPack<DownloadStatus>()
		{
			@Override
			protected IAction<DownloadStatus> createAction()
			{
				return mReloadAction;
			}

			@Override
			protected IReaction<DownloadStatus> createReaction()
			{
				return mReloadReaction;
			}
		};
	}

	private ActPack<DownloadStatus> makeLoadMorePack(final IInformer informer)
	{
		return new ActPack<DownloadStatus>()
		{
			@Override
			protected IAction<DownloadStatus> createAction()
			{
				return mLoadMoreAction;
			}

			@Override
			protected IReaction<DownloadStatus> createReaction()
			{
				return mLoadMoreReaction;
			}
		};
	}

	public void deleteData()
	{
		IdCacheHelper ich = mDataLoader.getCacheHelper();
		ich.delete();
	}

	/**
	 * Rebuilds a status from the cache. With TotalCount 50 and 20 cached rows, the status is
	 * Started but not Finished; with 50 rows, Finished becomes true; with 0 rows, it is not
	 * Started, yet a TotalCount of 0 makes it Finished.
	 */
	private DownloadStatus makeDownloadStatusViaIdCache(OIdsCache co, Long count)
	{
		DownloadStatus ds = new DownloadStatus();
		ds.Total = co.TotalCount;
		ds.Loaded = count;
		ds.Started = count > 0;
		ds.Finished = count >= ds.Total;
		return ds;
	}

	public void readyToGo(boolean isFirstTime)
	{
		IdCacheHelper ich = mDataLoader.getCacheHelper();
		// Clearing happens before the query, so on that first call the cursor is opened over the
		// cleared cache.
		if (isFirstTime && mCleanOnStart) // 如果是第一次调用这函数时才算抹除
			ich.delete();

		mDataCursor = ich.queryCaches();
        Long count = (long) mDataCursor.getCount();
		// The downloader's status is replaced only when a cache object exists. Otherwise the
		// downloader keeps its status, while mDataCursor is replaced either way.
		OIdsCache co = ich.getFirstCacheObject();
		if (co != null) {
			DownloadStatus ds = makeDownloadStatusViaIdCache(co, count);

			DownloadSnapShot snap = mDataLoader.exportSnapShot();
			snap.mLoadStatus = ds;
			mDataLoader.importSnapShot(snap);
		}

		Log.v(TAG, "cached:" + count);
	}

	public void doReload() {
        // 有加载检查器且不允许加载时，只做通知
        if (mCanLoadChecker != null && !mCanLoadChecker.canLoad(mCaller)) {
            mCanLoadChecker.canotLoadNotify(mCaller);
        } else {
            // The condition is fetched on each reload, so a fetcher sees the current state of the
            // Activity. Load-more reuses whatever condition the last reload set.
            mDataLoader.setCondition(getCondition(mCaller));

            mActProcessor.set(mReloadPack).preemptExecute();
        }
	}

	public void doLoadMore()
	{
		mActProcessor.set(mLoadMorePack).preemptExecute();
	}

	public void setCanLoadChecker(SCanLoadChecker loadChecker)
	{
		this.mCanLoadChecker = loadChecker;
	}

	public void setCondition(List<ICondition> conds)
	{
		mCondition = conds;
	}

	protected List<ICondition> getCondition(Activity caller)
	{
		// A fetcher, when set, wins over the static list, even if the fetcher returns null.
		return mConditionFetcher != null ? mConditionFetcher.buildCondition(caller) : mCondition;
	}

	public void setConditionFetcher(SConditionFetcher sConditionFetcher)
	{
		this.mConditionFetcher = sConditionFetcher;
	}

	public SConditionFetcher getConditionFetcher()
	{
		return mConditionFetcher;
	}

	public void setOrders(List<OrderNode> orders)
	{
		this.mOrders = orders;
	}

	public List<OrderNode> getOrders()
	{
		return mOrders;
	}

	public void setLoaded(boolean isLoaded)
	{
		this.mLoaded = isLoaded;
	}

	public boolean isLoaded()
	{
		return mLoaded;
	}

	public void doReloadIfHavent()
	{
		if (!mLoaded)
			doReload();
	}

	public Cursor getCursor()
	{
		return mDataCursor;
	}

	public void translateFromListDefine(ListDefineSpring ldef)
	{
		mName = ldef.getTitle();
		mCleanOnStart = ldef.getCleanOnStart();

		// The new downloader is set before setupLoaderCacher, so the cacher is set up on the
		// downloader this helper will use.
		setDataLoader(ldef.createDowloader());
		ldef.setupLoaderCacher(mDataLoader);
		setCondition(ldef.getCondition());
		setCanLoadChecker(ldef.getCanLoadChecker());
		setOrders(ldef.getOrders());
		setConditionFetcher(ldef.getConditionBuilder());
	}

	// Inner classes
	// ==========================================================

	class ReloadAction extends SingleAction<DownloadStatus>
	{
		@Override
		public boolean isValid(DownloadStatus res, Object error)
		{
			// A reload counts as valid only when the downloader's status holds no LastError.
			return res.LastError == null;
		}

		@Override
		public TResult<DownloadStatus> execute()
		{
			TResult<DownloadStatus> res = new TResult<DownloadStatus>();
			// start is called before the download here; load-more only calls download.
			mDataLoader.start();
			mDataLoader.download(false, mRpcError);
			DownloadStatus ds = mDataLoader.getLoadStatus();
			res.setValue(ds);
			return res;
		}
	}

	class LoadMoreAction extends SingleAction<DownloadStatus>
	{
		@Override
		public boolean isValid(DownloadStatus res, Object error)
		{
			return res.LastError == null;
		}

		@Override
		public TResult<DownloadStatus> execute()
		{
			TResult<DownloadStatus> res = new TResult<DownloadStatus>();
			mDataLoader.download(false, mRpcError);
			DownloadStatus ds = mDataLoader.getLoadStatus();
			// Here the last error is passed on with the status, while a reload result carries only
			// the status.
			Object error = mDataLoader.getLastError();
			res.setValue(ds);
			res.setError(error);
			return res;
		}
	}

	abstract class RefreshReaction extends Reaction<DownloadStatus>
	{
		private IInformer mInnerInformer;
		protected boolean mErrorHappend;

		RefreshReaction(IInformer informer)
		{
			mInnerInformer = informer;
			mErrorHappend = false;
		}

		@Override
		public IInformer getInformer()
		{
			return mInnerInformer;
		}

		@Override
		public void onResult(DownloadStatus result)
		{
			// Requeries the cursor opened by readyToGo, so readyToGo must have run before the
			// first result arrives. The hooks called afterwards see the updated rows.
			mDataCursor.requery();
			int count = mDataCursor.getCount();
			Log.v("", "" + count);

			onDownloaderResult(result);
			super.onResult(result);
		}

		@Override
		public void onStart()
		{
			// Reset on each start, so the error flag covers only the current load.
			mErrorHappend = false;
			super.onStart();
		}

		@Override
		public void onSuccess(DownloadStatus result)
		{
			super.onSuccess(result);
		}

		@Override
		public void onFail(DownloadStatus result, Object error)
		{
			mErrorHappend = true;
			super.onFail(result, error);
		}
	}

	class ReloadReaction extends RefreshReaction
	{
		ReloadReaction(IInformer informer)
		{
			super(informer);
		}

		@Override
		public void onStart()
		{
			// The reload hook runs before the base start work and the flag reset; the load-more
			// hook runs after them.
			onReloadStart();
			super.onStart();
		}

		@Override
		public void onResult(DownloadStatus result)
		{
			super.onResult(result);

			onReloadResult(result, mErrorHappend);
		}
	}

	class LoadMoreReaction extends RefreshReaction
	{
		LoadMoreReaction(IInformer informer)
		{
			super(informer);
		}

		@Override
		public void onStart()
		{
			super.onStart();

			onLoadMoreStart();
		}

		@Override
		public void onResult(DownloadStatus result)
		{
			super.onResult(result);

			onLoadMoreResult(result, mErrorHappend);
		}
	}
}
