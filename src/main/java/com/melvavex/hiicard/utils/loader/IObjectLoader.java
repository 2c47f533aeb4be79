/*
 * Loads one IObject record from the local store or over RPC, using conditions the subclass builds,
 * and writes fetched records back locally with a history entry. A null condition list disables
 * both loads, which then return null. Search mode switches the remote call to querySimple. A
 * result is valid only if it has a non-null id and passes the subclass's key check.
 */
package com.melvavex.hiicard.utils.loader;

import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.HistoryHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.hiutils.utils.handy.ILoader;

import java.util.List;

public abstract class IObjectLoader<T extends IObject> implements ILoader<T> {
    protected final Class<T> mType;
    private final IClient mClient;
    private final RpcError mRpcError;
    private boolean mSearchMode;

    public IObjectLoader(IClient client, Class<T> cls) {
        mSearchMode = false;
        mClient = client;
        mType = cls;
        mRpcError = new RpcError();
    }

    public RpcError getRpcError() {
        return mRpcError;
    }

    @Override
    public T loadLocal() {
        List<ICondition> conds = getLoadCondition();
        T r;
        if (conds == null)
            r = null;
        else {
            DataAccessHelper dah = DataAccessHelper.instance(mClient);
            r = (T) dah.getRecord(mType, conds);
        }
        return r;
    }

    @Override
    public T loadRemote() {
        List<ICondition> conds = getLoadCondition();
        T t;
        if (conds == null)
            t = null;
        else {
            RpcDataAccessHelper ah = RpcDataAccessHelper.instance(mClient);
            // Cleared before each query so getRpcError reflects only the latest remote load.
            mRpcError.clearError();
            // Search mode uses querySimple, otherwise the full query; both report failures into
            // mRpcError.
            if (!mSearchMode)
                t = (T) ah.query(mType, conds, mRpcError);
            else
                t = (T) ah.querySimple(mType, conds, mRpcError);
        }
        return t;
    }

    @Override
    public T flushLocal(T value) {
        if (value != null) {
            DataAccessHelper dah = DataAccessHelper.instance(mClient);
            // value is signed into history and returned whatever insertOrUpdate yields; a null
            // value is returned as null untouched.
            dah.insertOrUpdate(value);
            HistoryHelper hh = HistoryHelper.instance(mClient);
            hh.signin(value);
        }
        return value;
    }

    @Override
    public boolean isValid(T res) {
        boolean ok = false;
        if (res != null) {
            Long resId = res.getId();
            // An object without an id is never valid, even if its key fields match; for example, a
            // record with a null id fails before resultCompareKey runs.
            if (resId != null)
                ok = resultCompareKey(res);
        }
        return ok;
    }

    /**
     * 加载条件
     *
     * @return 查询条件，返回null时不加载
     */
    protected abstract List<ICondition> getLoadCondition();

    /**
     * 修改本地和远程加载时的行为
     *
     * @param searchMode 搜索模式
     */
    public void setSearchMode(boolean searchMode) {
        mSearchMode = searchMode;
    }

    /**
     * 是否是搜索模式加载
     *
     * @return 是否是搜索模式加载
     */
    public boolean isSearchMode() {
        return mSearchMode;
    }

    /**
     * 检查返回值正确性
     *
     * @param res 返回值
     * @return 返回值是否正确
     */
    protected abstract boolean resultCompareKey(T res);
}
