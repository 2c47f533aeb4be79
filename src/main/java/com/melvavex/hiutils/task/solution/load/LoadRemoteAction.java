/*
 * Fetches remote data and, when the loader judges it valid, passes it through flushLocal and
 * stores the returned value in both the holder and the TResult. An invalid remote result is
 * returned unchanged and leaves the holder alone, so any data an earlier local step stored there
 * remains.
 */
package com.melvavex.hiutils.task.solution.load;

import com.melvavex.hiutils.task.TResult;
import com.melvavex.hiutils.task.action.SingleAction;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.hiutils.utils.handy.ILoader;
import com.melvavex.hiutils.utils.handy.IResultHandler;

/**
 * 用于获取远程数据的动作执行类
 */
public class LoadRemoteAction<T> extends SingleAction<T> {
    private final ILoader<T> mLoader;
    private final DataWrapper<T> mHolder;

    /**
     * 构造函数
     * @param loader 数据加载器，此对象应预设键值
     * @param holder 用于存取数据的容器
     * @param resultHandler 数据结果处理器
     */
    public LoadRemoteAction(ILoader<T> loader, final DataWrapper<T> holder,
                            final IResultHandler<T> resultHandler) {
        mLoader = loader;
        mHolder = holder;
        setResultHandler(resultHandler);
    }

    /**
     * 执行此动作的实体
     */
    @Override
    public TResult<T> execute() {
        TResult<T> res = new TResult<>(mLoader.loadRemote());
        T resData = res.getValue();

        boolean isv = mLoader.isValid(resData);
        if (isv) {
            // The value flushLocal returns replaces the fetched data, so that returned value is
            // what both the holder and the caller see.
            resData = mLoader.flushLocal(resData);
            mHolder.setData(resData);
            res.setValue(resData);
        }

        return res;
    }

    @Override
    public boolean isValid(T res, Object error) {
        return mLoader.isValid(res);
    }
}
