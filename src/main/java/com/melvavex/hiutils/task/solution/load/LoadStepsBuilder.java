/*
 * Builds an ordered list of load actions for one loader and holder. A FetchKeyAction always comes
 * first, then a LoadLocalAction if handleLocal is set, then a LoadRemoteAction if handleRemote is
 * set; both load actions share the holder and get no result handler. buildSteps returns the list
 * as an Iterable, and buildLoadAction wraps it in a ChainAction. With both flags false, the result
 * holds only the fetch-key step.
 */
package com.melvavex.hiutils.task.solution.load;

import com.melvavex.hiutils.task.action.ChainAction;
import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.hiutils.utils.handy.ILoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载动作序列的构建工具
 */
 class LoadStepsBuilder {
    /**
     * 构造标准加载动作列表
     * @param loader 加载器实例，此实例内部应保存了对当前加载件的键值
     * @param holder 数据容器，此实例用于捞取加载完成后的数据
     * @param handleLocal 是否要处理本地数据
     * @param handleRemote 是否要处理网络数据
     * @param quitOnLocalFail 本地数据加载失败时是否中断
     * @return 加载动作列表
     */
    private static <T> List<IAction<T>> internalBuildSteps(ILoader<T> loader,
                                                           DataWrapper<T> holder,
                                                           boolean handleLocal,
                                                           boolean handleRemote,
                                                           final boolean quitOnLocalFail) {
        // Each call creates a new list and new actions, so separate builds share nothing except
        // the loader and holder passed in.
        List<IAction<T>> mLoadSteps = new ArrayList<>();

        IAction<T> fetchKeyStep = new FetchKeyAction<>(loader);
        mLoadSteps.add(fetchKeyStep);

        if (handleLocal) {
            // The anonymous subclass replaces LoadLocalAction's fixed false from onFailBreak with
            // the caller's quitOnLocalFail flag, which must be final to be captured here.
            IAction<T> loadLocStep = new LoadLocalAction<T>(loader, holder, null) {
                @Override
                public boolean onFailBreak() {
                    return quitOnLocalFail;
                }
            };
            mLoadSteps.add(loadLocStep);
        }

        if (handleRemote) {
            // The remote step keeps LoadRemoteAction's own onFailBreak; nothing overrides it here.
            IAction<T> loadRpcStep = new LoadRemoteAction<>(loader, holder, null);
            mLoadSteps.add(loadRpcStep);
        }

        return mLoadSteps;
    }

    /**
     * @see #internalBuildSteps(ILoader, DataWrapper, boolean, boolean, boolean)
     */
    public static <T> Iterable<IAction<T>> buildSteps(ILoader<T> loader,
                                                      DataWrapper<T> holder,
                                                      boolean handleLocal,
                                                      boolean handleRemote,
                                                      final boolean quitOnLocalFail) {
        return internalBuildSteps(loader, holder, handleLocal, handleRemote, quitOnLocalFail);
    }

    /**
     * 基于加载器最简单的加载动作，即：
     * <li><i>获取对应键值<i/></li>
     * <li><i>获取本地数据，并检查结果有效性<i/></li>
     * <li><i>若结果无效，则获取远程数据，并刷新本地数据<i/></li>
     * @see #internalBuildSteps(ILoader, DataWrapper, boolean, boolean, boolean)
     */
    public static <T> IAction<T> buildLoadAction(ILoader<T> loader,
                                                 DataWrapper<T> holder,
                                                 boolean handleLocal,
                                                 boolean handleRemote,
                                                 final boolean quitOnLocalFail) {
        ChainAction<T> action = new ChainAction<>(buildSteps(loader, holder,
                handleLocal, handleRemote, quitOnLocalFail));
        return action;
    }
}
