/*
 * Base for loaders of an object tied to an observer id and a target id, both filled by fetchKey
 * from the subclass hooks. Storing goes through flushLocal, which writes an IObject locally and
 * records it in history. Remote errors are collected in a single RpcError owned by the loader.
 */
package com.melvavex.hiicard.utils.loader;

import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.HistoryHelper;
import com.melvavex.hiutils.utils.handy.ILoader;

public abstract class IExtraLoader<T> implements ILoader<T> {


    protected Long mObserverId;   // 观察者
    protected Long mTargetId;     // 另一个人
    protected final IClient mClient;
    protected final Class<T> mType;
    protected final RpcError mRpcError;     // RPC的错误信息

    public IExtraLoader(IClient client, Class<T> cls) {
        mClient = client;
        mType = cls;
        mRpcError = new RpcError();
    }

    public RpcError getRpcError() {
        return mRpcError;
    }

    @Override
    public void fetchKey() {
        mObserverId = fetchUserId();
        mTargetId = fetchTargetId();
    }

    @Override
    public T flushLocal(T value) {
        if (value != null) {
            DataAccessHelper dah = DataAccessHelper.instance(mClient);

            // Only IObject values can be stored; any other value makes the result null.
            if (value instanceof IObject) {
                IObject ov = (IObject) value;
                // A value without an id takes the target id, so it is stored under the other
                // person's id.
                if(ov.getId() == null)
                    ov.setId(mTargetId);
                Long locId = dah.insertOrUpdate(ov);
                // A null id from insertOrUpdate means the write failed, so history is skipped and
                // null is returned.
                if (locId != null) {
                    HistoryHelper hh = HistoryHelper.instance(mClient);
                    hh.signin(ov);
                } else
                    value = null;
            } else
                value = null;
        }
        return value;
    }

    /**
     * 获取用户Id
     *
     * @return 用户Id
     */
    protected abstract Long fetchUserId();

    /**
     * 获取目标对象Id
     *
     * @return 目标对象Id
     */
    protected abstract Long fetchTargetId();

    /**
     * 从远程服务端获取对象
     *
     * @return 获取到的对象
     */
    @Override
    public abstract T loadRemote();
}
