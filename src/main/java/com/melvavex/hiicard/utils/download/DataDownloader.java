/*
 * Downloads records of one type from the server page by page, stores each page in the local
 * database with bulkInsertOrUpdate, and can run a processor on each record first and record the
 * page's ids in an IdCacheHelper. A page comes from one of three routes: a paged search when a
 * page solution is set, a search on a link type whose records are resolved into the data type, or
 * a plain complete or simple search. Observers receive a start and a finish DownloadStage for
 * every page. Conditions and orders are set before start(); after that, download(boolean,
 * RpcError) is called repeatedly until it returns false, which is the loop downloadAll runs.
 * exportSnapShot and importSnapShot save and restore the paging position and status.
 */
package com.melvavex.hiicard.utils.download;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.order.OrderNode;
import com.melvavex.hiicard.logic.server.PageQuery;
import com.melvavex.hiicard.logic.server.PageResult;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.result.GeneralResult;
import com.melvavex.hiicard.logic.server.result.QueryResult;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.server.IRpcDataAccess;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.IdCacheHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.hiicard.utils.ids.IdGetter;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.handy.IInvoker;
import com.melvavex.hiutils.utils.observer.Observable;

import java.util.Date;
import java.util.List;

public class DataDownloader<T extends IObject> extends Observable<Object, DownloadStage> {

    /**
     * Index of the next page the stepping download asks for. It advances only after a page that
     * reported data and drops back to 0 after a failed page.
     */
    private Long mNextPageIndex = 0L;
    /**
     * Reset to mFixedPageSize by start, then replaced by the page size each returned page reports.
     */
    private Integer mPageSize;
    /**
     * Time stamp returned with the previous page and sent with the next query; start sets it to
     * null.
     */
    private Date mTimeStamp;
    private final IDataAccess mDa;
    private final IRpcDataAccess mSda;
    /**
     * When set and no page solution is given, this type is the one searched, and mLinkMethod
     * decides how its records become mDataType records: through ids read with mLinkIdMethod, or
     * through the component field named by mLinkComponentField.
     */
    private final Class<? extends IObject> mLinkType;
    private final LinkMethod mLinkMethod;
    private final IdGetter mLinkIdMethod;
    private final String mLinkComponentField;
    private final Class<T> mDataType;
    private final Integer mFixedPageSize;
    private final HiicardClient mUsePageClient;
    /**
     * Any value other than -1 selects the paged-search route, run through mUsePageClient.
     */
    private final Integer mUsePageSolution;
    private List<ICondition> mIdConds;
    private List<OrderNode> mOrders;

    private DownloadStatus mLoadStatus = new DownloadStatus();

    private final IInvoker<T> mDataProcessor;
    private final String mExtraKey;
    /**
     * Set once a download has run while the network was available; while it is false, each
     * download first deletes the ids held by the cache helper.
     */
    private boolean mRunned = false;
    private IdCacheHelper mIdCacheHelper;

    public Object getLastError() {
        return mLoadStatus.LastError;
    }

    /**
     * Captures the page index and a copy of the status so that importSnapShot can later resume
     * paging.
     */
    public DownloadSnapShot exportSnapShot() {
        return new DownloadSnapShot(mFixedPageSize, mFixedPageSize, mNextPageIndex, mLoadStatus);
    }

    /**
     * A null snapshot leaves everything unchanged; the status is cloned so the snapshot is not
     * altered by later downloads.
     */
    public void importSnapShot(DownloadSnapShot snap) {
        if (snap != null) {
            assert (mFixedPageSize == snap.mFixedPageSize);
            mPageSize = snap.mPageSize;
            mTimeStamp = snap.mTimeStamp;
            mNextPageIndex = snap.mNextPageIndex;
            mLoadStatus = snap.mLoadStatus.clone();
        }
    }

    public IdCacheHelper getCacheHelper() {
        return mIdCacheHelper;
    }

    /**
     * Runs a one-off downloader with no link type and the default page size over every page;
     * returns the number of records loaded.
     */
    public static <DT extends IObject> long downloadAll(IDataAccess da, IRpcDataAccess sda,
                                                        Class<DT> type, HiicardClient usePageClient, Integer usePageSolution,
                                                        List<ICondition> conds, boolean completeMode, RpcError error,
                                                        IInvoker<DT> dataProcessor) {
        DataDownloader<DT> ddr = new DataDownloader<DT>(da, sda, type, usePageClient,
                usePageSolution, dataProcessor, null);
        ddr.setCondition(conds);
        return ddr.downloadAll(completeMode, error);
    }

    public DataDownloader(IClient client, Class<T> datatype, Integer fixPS,
                          HiicardClient usePageClient, Integer usePageSolution, Class<? extends IObject> linktype,
                          LinkMethod linkMethod, IdGetter idMethod, String linkComponent, IInvoker<T> dataProcessor,
                          String extraKey) {
        this(client.getDataAccess(), client.getRpcDataAccess(), datatype, fixPS, usePageClient,
                usePageSolution, linktype, linkMethod, idMethod, linkComponent, dataProcessor, extraKey);
    }

    public DataDownloader(IDataAccess da, IRpcDataAccess sda, Class<T> datatype, Integer fixPS,
                          HiicardClient usePageClient, Integer usePageSolution, Class<? extends IObject> linktype,
                          LinkMethod linkMethod, IdGetter idMethod, String linkComponent, IInvoker<T> dataProcessor,
                          String extraKey) {
        // Without a fixed size, the type's default page size is used, which is null for types
        // DefaultPageSize does not list.
        Integer integer = fixPS == null ? DefaultPageSize.getDefaultPageSize(datatype) : fixPS;
        mDa = da;
        mSda = sda;
        mLinkType = linktype;
        mLinkMethod = linkMethod;
        mLinkIdMethod = idMethod;
        mLinkComponentField = linkComponent;
        mDataType = datatype;
        mFixedPageSize = integer;
        mUsePageClient = usePageClient;
        mUsePageSolution = usePageSolution;
        mIdConds = null;
        mDataProcessor = dataProcessor;
        mExtraKey = extraKey;
    }

    public DataDownloader(IDataAccess da, IRpcDataAccess sda, Class<T> datatype, Integer fixPS,
                          HiicardClient usePageClient, Integer usePageSolution, IInvoker<T> dataProcessor,
                          String extraKey) {
        this(da, sda, datatype, fixPS, usePageClient, usePageSolution, null, LinkMethod.None, null,
                null, dataProcessor, extraKey);
    }

    public DataDownloader(IDataAccess da, IRpcDataAccess sda, Class<T> type,
                          HiicardClient usePageClient, Integer usePageSolution, IInvoker<T> dataProcessor,
                          String extraKey) {
        this(da, sda, type, null, usePageClient, usePageSolution, dataProcessor, extraKey);
    }

    /**
     * Conditions can only be changed before start; this is enforced only when assertions are
     * enabled.
     */
    public void setCondition(List<ICondition> conds) {
        assert (!mLoadStatus.Started);
        mIdConds = conds;
    }

    public void setOrder(List<OrderNode> orders) {
        assert (!mLoadStatus.Started);
        mOrders = orders;
    }

    /**
     * Builds the id cache over the local store from the owner and host, this downloader's link
     * settings and data type, and the extra key; dropCache stops all further caching.
     */
    public void setupCache(Class<? extends IObject> ownerType, Long ownerId,
                           Class<? extends IObject> hostType, Long hostId, Long userId, int linkCode, int status) {
        mIdCacheHelper = new IdCacheHelper(mDa, userId, ownerType, ownerId, hostType, hostId,
                mLinkType, mLinkMethod, mLinkIdMethod, mLinkComponentField, linkCode, status, mDataType,
                mExtraKey);
    }

    public void dropCache() {
        mIdCacheHelper = null;
    }

    /**
     * Uses the current page size and time stamp, so it follows whatever start or the previous page
     * left in them.
     */
    public PageResult download(Long page, boolean completeMode, RpcError error) {
        PageQuery pq = new PageQuery(page, mPageSize, mTimeStamp);
        return download(pq, completeMode, error);
    }

    /**
     * Fetches and stores one page and returns its PageResult, or null on failure. Because of the
     * finally block, every call that reaches the start notification also sends a finish
     * notification, including early returns and exceptions.
     */
    public PageResult download(PageQuery pq, boolean completeMode, RpcError error) {
        mLoadStatus.LastError = null;
        RpcDataAccessHelper sdah = RpcDataAccessHelper.instance(mSda);
        DataAccessHelper dah = DataAccessHelper.instance(mDa);
        PageResult pr;
        try {
            super.notifyObservers(this, new DownloadStage(pq.getPageNo(),
                    DownloadStage.Stage.STAGE_START_DOWNLOAD));

            boolean changeMade = false;
            int got = 0;
            Long total = null;
            QueryResult<T> fullResult = null;
            int pageSolution = PrimeTypeUtils.toInt(mUsePageSolution, -1);
            if (pageSolution != -1) {
                fullResult = sdah.searchPageRecords(mDataType, mUsePageClient, pageSolution, mIdConds,
                        mOrders, pq, error);
                if (fullResult != null && fullResult.hasData()) {
                    // Example: when the server reports a total of 40 for a page that has data, the
                    // result is given a total of 41.
                    long tt = PrimeTypeUtils.toLong(fullResult.total, 0L);
                    fullResult.total = 1 + tt;
                }
            } else if (mLinkType != null) {
                QueryResult<? extends IObject> simpleResult = sdah.searchSimpleRecords(mLinkType,
                        null, pq, mIdConds, mOrders, error);
                // A failed link search returns null here; the finally block still sends the finish
                // stage.
                if (simpleResult == null || !simpleResult.success) {
                    return null;
                }
                total = simpleResult.total;
                // With a link total of 0, fullResult stays null and the check further down returns
                // null, so the stepping download marks the run finished and resets the page index
                // to 0.
                if (total != 0L) {
                    if (mLinkMethod == LinkMethod.IdLink) {
                        // Collects the ids of the link records into an "ids" condition, then
                        // queries the full mDataType records that match it.
                        List<ICondition> resIdsInCond = IObjectHelper.newIDsCondition("ids",
                                simpleResult.datas, mLinkIdMethod);
                        fullResult = mSda.query(mDataType, null, null, resIdsInCond, null, error);
                    } else if (mLinkMethod == LinkMethod.Component) {
                        // Takes the named component field out of each link record as an mDataType
                        // record, then copies the link search's result status onto the new result.
                        List<T> comps = IObjectHelper.getComponents(simpleResult.datas,
                                mLinkComponentField, mDataType);
                        if (comps != null) {
                            fullResult = new QueryResult<T>();
                            fullResult.datas = comps;
                        }
                        simpleResult.copyTo((GeneralResult) fullResult);
                    }

                    // The total always comes from the link search, not from the resolving query.
                    if (fullResult != null) {
                        fullResult.total = total;
                    }
                }
            } else {
                if (completeMode) {
                    fullResult = sdah.searchCompleteRecords(mDataType, null, pq, mIdConds, mOrders,
                            error);
                } else {
                    fullResult = sdah.searchSimpleRecords(mDataType, null, pq, mIdConds, mOrders,
                            error);
                }
            }

            // The first download with a working network clears ids cached by an earlier run, so
            // the cache only holds ids from this run.
            if (!mRunned) {
                IRpcInvoker rpcInvoker = BaseClientApp.getClient().getRpcInvoker();
                if (!rpcInvoker.networkError()) {
                    mRunned = true;
                    if (mIdCacheHelper != null) {
                        mIdCacheHelper.delete();
                    }
                }
            }

            if (fullResult == null || !fullResult.success) {
                return null;
            }

            if (fullResult.datas != null) {
                // The processor runs on each record before the page is stored, and both steps
                // happen only when the total is positive; the received count is still taken
                // whenever datas is present.
                if (PrimeTypeUtils.toLong(fullResult.total) > 0) {
                    if (mDataProcessor != null) {
                        for (T d : fullResult.datas) {
                            mDataProcessor.execute(d);
                        }
                    }

                    dah.bulkInsertOrUpdate(fullResult.datas);
                }
                changeMade = true;
                got = fullResult.datas.size();
                total = fullResult.total;
            }
            pr = new PageResult(pq, total, got);
            pr.setTimeStamp(fullResult.time);
            pr.setHasData(fullResult.hasData());
            // Records this page's ids only when datas was present.
            if (changeMade && mIdCacheHelper != null) {
                mIdCacheHelper.cache(pr, fullResult.datas);
            }

            // A request can succeed and still leave an error set; that error is kept as LastError,
            // but the page is still returned.
            if (error.hasError()) {
                mLoadStatus.LastError = error;
            }
        } catch (Exception e) {
            // Any exception is kept as LastError, handed to ErrorManager, and turned into a null
            // result.
            mLoadStatus.LastError = e;
            ErrorManager.fireUnExpectedError(e);
            return null;
        } finally {
            // The flag follows the network state after every call, so a download that runs after a
            // network error clears the cache again.
            mRunned = !BaseClientApp.getClient().getRpcInvoker().networkError();
            super.notifyObservers(this, new DownloadStage(pq.getPageNo(),
                    DownloadStage.Stage.STAGE_FINISH_DOWNLOAD));
        }
        return pr;
    }

    /**
     * Runs one step of a started run and returns true while more pages remain. A null page result
     * ends the run and resets the index to 0.
     */
    public boolean download(boolean completeMode, RpcError error) {
        assert (mLoadStatus.Started);
        boolean keepGoing = true;
        PageQuery pq = new PageQuery(mNextPageIndex, mPageSize, mTimeStamp);
        PageResult pr = download(pq, completeMode, error);
        if (pr != null) {
            // Adopts the page size and time stamp the server returned, so they are used for the
            // next request.
            mPageSize = pr.getPageSize();
            mTimeStamp = pr.getTimeStamp();
            mLoadStatus.Loaded += pr.getItemCount();
            mLoadStatus.Total = pr.getTotal();
            new PageQuery(pr.getPageQuery());
            // A page without data is asked for again at the same index unless IsLastPage ends the
            // run.
            if (pr.isHasData()) {
                mNextPageIndex++;
            }
            mLoadStatus.Finished = pr.IsLastPage();
        } else {
            mNextPageIndex = 0L;
            mLoadStatus.Finished = true;
        }
        keepGoing = !mLoadStatus.Finished;
        return keepGoing;
    }

    /**
     * Returns a copy, so callers cannot change the live status.
     */
    public DownloadStatus getLoadStatus() {
        return mLoadStatus.clone();
    }

    /**
     * Example: with 20 records loaded, indices 0 to 19 give true and 20 gives false.
     */
    public boolean isLoaded(long index) {
        return index < mLoadStatus.Loaded;
    }

    /**
     * Resets paging and counters for a new run; Total and LastError keep their previous values.
     */
    public void start() {
        mLoadStatus.Started = true;
        mLoadStatus.Finished = false;
        mLoadStatus.Loaded = 0L;
        mNextPageIndex = 0L;
        mPageSize = mFixedPageSize;
        mTimeStamp = null;
        mRunned = false;
    }

    /**
     * Deletes cached ids only when success is true and a cache helper has been set up.
     */
    public void clearIdCache(boolean success) {
        if (success && mIdCacheHelper != null) {
            mIdCacheHelper.delete();
        }
    }

    public boolean isStarted() {
        return mLoadStatus.Started;
    }

    public boolean isFinished() {
        return mLoadStatus.Finished;
    }

    /**
     * Counts the ids held by the cache helper when there is one, otherwise the records loaded in
     * this run.
     */
    public long downloadCount() {
        return (mIdCacheHelper != null) ? mIdCacheHelper.count() : mLoadStatus.Loaded;
    }

    public Long dataTotal() {
        return mLoadStatus.Total;
    }

    /**
     * Counts the pages that returned data, since the index advances only for those.
     */
    public long loadedPages() {
        return mNextPageIndex == null ? 0 : mNextPageIndex;
    }

    /**
     * Clears the id cache before the loop as well as on the first networked download.
     */
    public long downloadAll(boolean completeMode, RpcError error) {
        start();
        clearIdCache(true);

        // Each call fetches one page; the loop stops when a page is the last one or a download
        // fails.
        while (download(completeMode, error)) {
            ;
        }
        return mLoadStatus.Loaded;
    }
}
