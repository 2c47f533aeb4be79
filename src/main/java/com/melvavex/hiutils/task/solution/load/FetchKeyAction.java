/*
 * Wraps the loader's fetchKey call as one chain step: execute only triggers it and returns null
 * instead of a TResult, the step listens to no events, and isValid always returns true.
 */
package com.melvavex.hiutils.task.solution.load;

import com.melvavex.hiutils.task.TEvent;
import com.melvavex.hiutils.task.TResult;
import com.melvavex.hiutils.task.action.SingleAction;
import com.melvavex.hiutils.utils.handy.ILoader;

/**
 * 获取键值的动作执行类
 * 注：此动作的有效性判断结果始终为 true
 */
public class FetchKeyAction<T> extends SingleAction<T> {
    private final ILoader<T> mLoader;

    public FetchKeyAction(final ILoader<T> loader) {
        mLoader = loader;
    }

    @Override
    public TResult<T> execute() {
        mLoader.fetchKey();
        return null;
    }

    @Override
    public boolean shallListenEvent(TEvent event) {
        return false;
    }

    @Override
    public boolean isValid(T res, Object error) {
        return true;
    }
}
