/*
 * Reads the loader's local data and copies it into the shared holder only when the loader judges
 * it valid. The TResult is returned either way, so an invalid value still reaches the caller.
 * isValid defers to the same loader check.
 */
package com.melvavex.hiutils.task.solution.load;

import com.melvavex.hiutils.task.TResult;
import com.melvavex.hiutils.task.action.SingleAction;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.hiutils.utils.handy.ILoader;
import com.melvavex.hiutils.utils.handy.IResultHandler;

/**
 * 用于获取本地数据的动作执行类
 */
public class LoadLocalAction<T> extends SingleAction<T> {
    private final ILoader<T> mLoader;
    private final DataWrapper<T> mHolder;

    /**
     * 构造函数
     * @param loader 数据加载器，此对象应已预设键值
     * @param holder 用于存取数据的容器
     * @param resultHandler 数据结果处理器
     */
    public LoadLocalAction(ILoader<T> loader, DataWrapper<T> holder,
                           final IResultHandler<T> resultHandler) {
        mLoader = loader;
        mHolder = holder;
        setResultHandler(resultHandler);
    }

    /**
     * 获取本地数据
     */
    @Override
    public TResult<T> execute() {
        T t = mLoader.loadLocal();
        TResult<T> res = new TResult<>(t);
        boolean isv = mLoader.isValid(t);
        if (isv) {
            mHolder.setData(t);
        }
        return res;
    }

    @Override
    public boolean isValid(T res, Object error) {
        return mLoader.isValid(res);
    }

    /**
     * Fixed at false here; LoadStepsBuilder overrides this method with its quitOnLocalFail flag.
     */
    @Override
    public boolean onFailBreak() {
        return false;
    }
}
