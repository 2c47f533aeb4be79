/*
 * Collects loaders and gives each its reaction, result handler and a fresh set of fetch-key,
 * load-local and load-remote actions, then lays those actions into one ChainAction in the order
 * Mode selects. Each action added to the chain is also registered in the ReactionRouter with its
 * loader's reaction. Call addLoader before buildAction, because buildAction clears and refills
 * both the chain and the router. getAction and getReactionRouter keep returning the same objects,
 * which reflect only the latest build.
 */
package com.melvavex.hiutils.task.solution.load;

import com.melvavex.hiutils.task.action.ChainAction;
import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.reaction.IReaction;
import com.melvavex.hiutils.task.reaction.ReactionRouter;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.hiutils.utils.handy.ILoader;
import com.melvavex.hiutils.utils.handy.IResultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于建立用于处理数据加载过程的动作序列
 *
 * <p>
 * 结合动作引导，此类主要用于处理不同加载器之间和加载器内部的加载过程的动作链，
 * 使逻辑无干扰地处理数据加载过程
 * </p>
 *
 * @param <T> 要加载的数据对象类型
 */
public class LoadActionBuilder<T> {
    /**
     * Loaders in addLoader order; this order fixes where each loader's actions sit in the chain.
     */
    private List<SolutionSet> mSolutions;
    private ReactionRouter<T> mRouter;
    /**
     * The single chain that getAction returns; each buildAction rebuilds it in place instead of
     * making a new one.
     */
    private ChainAction<T> mActions;

    /**
     * LoaderByLoader finishes each loader before starting the next; LocalThenRemote runs every
     * loader's local load before any remote load.
     */
    public static enum Mode {LoaderByLoader, LocalThenRemote}
    enum LoadStep { FetchKey, LoadLocal, LoadRemote }

    public LoadActionBuilder() {
        this.mSolutions = new ArrayList<>();
        this.mRouter = new ReactionRouter<>();
        this.mActions = new ChainAction<>();
    }

    public void addLoader(ILoader<T> loader, final IReaction<T> reaction,
                          final IResultHandler<T> resultHandler) {
        mSolutions.add(new SolutionSet(loader, reaction, resultHandler));
    }

    /**
     * 把加载过程构建成一个动作
     * <p>
     *     此操作会清空加载器链，以生成新的动作
     * </p>
     *
     * @param loader   加载器
     * @param reaction 用于响应数据加载过程变化的反应器
     * @param resultHandler 加载后的结果处理器
     * @param mode     加载模式
     * @param <T>      加载数据类型
     */
    public static <T> IAction<T> buildAction(ILoader<T> loader, IReaction<T> reaction,
                                             final IResultHandler<T> resultHandler, Mode mode) {
        // Uses a throwaway builder, so the returned chain holds only this loader and its router is
        // not reachable by the caller.
        final LoadActionBuilder<T> lab = new LoadActionBuilder<>();
        lab.addLoader(loader, reaction, resultHandler);
        lab.buildAction(mode);
        return lab.getAction();
    }

    /**
     * 按指定的模式，根据已加入的加载器及其附加信息，建立相应的加载动作链
     * @param mode 指定的加载模式
     */
    public void buildAction(Mode mode) {
        // A mode that matches neither branch, such as null, leaves the chain and router exactly as
        // they were.
        if (mode == Mode.LoaderByLoader) {
            buildActionsLoadersOneByOne();
        } else if (mode == Mode.LocalThenRemote) {
            buildActionsLocalThenRemote();
        }
    }

    /**
     * 获取加载动作
     * <p>
     *     顺序执行动作链子项进行加载
     * </p>
     * @return 动作
     */
    public IAction<T> getAction() {
        return mActions;
    }

    /**
     * 获取事件属性反应器
     * <p>
     *     用于监听加载过程中的事件
     * </p>
     * @return 事件反应器
     */
    public ReactionRouter<T> getReactionRouter() {
        return mRouter;
    }

    /**
     * 构建每个加载器独立完成的加载动作链，即
     * <li>FetchKey</li>
     * <li>LoadLocal(Cache)</li>
     * <li>LoadRemote</li>
     * 依次执行
     */
    private void buildActionsLoadersOneByOne() {
        // Clearing first stops a second build from appending to the previous chain. With loaders A
        // and B the chain becomes A.key, A.local, A.remote, B.key, B.local, B.remote.
        mActions.clear();
        mRouter.clearAll();
        for (SolutionSet ss : mSolutions) {
            registerActionFetchKey(ss, LoadStep.FetchKey);
            registerActionFetchKey(ss, LoadStep.LoadLocal);
            registerActionFetchKey(ss, LoadStep.LoadRemote);
        }
    }

    /**
     * 构建每个加载器 "获取本地数据" 的动作，然后再依次重新构建每个加载器
     * 进行 "获取远程数据" 的动作
     */
    private void buildActionsLocalThenRemote() {
        mActions.clear();
        mRouter.clearAll();
        for (SolutionSet ss : mSolutions) {
            registerActionFetchKey(ss, LoadStep.FetchKey);
            registerActionFetchKey(ss, LoadStep.LoadLocal);
        }
        // With loaders A and B the full chain is A.key, A.local, B.key, B.local, A.key, A.remote,
        // B.key, B.remote. Each loader's same FetchKeyAction instance is added twice, so fetchKey
        // runs again before every remote load.
        for (SolutionSet ss : mSolutions) {
            registerActionFetchKey(ss, LoadStep.FetchKey);
            registerActionFetchKey(ss, LoadStep.LoadRemote);
        }
    }

    /**
     * 注册指定加载器执行的动作
     * @param ss 加载器解决方案
     * @param step 要加载的步骤
     */
    private void registerActionFetchKey(SolutionSet ss, LoadStep step) {
        // Despite its name, this registers whichever step is passed in and links that action to
        // the loader's reaction in the router.
        IAction<T> action = ss.getAction(step);
        IReaction<T> reaction = ss.mReaction;
        mActions.add(action);
        mRouter.registerReaction(action, reaction);
    }

    /**
     * 包含一个加载器及其相关附加信息的结构体
     */
    class SolutionSet {
        public final ILoader<T> mLoader;
        public final DataWrapper<T> mHolder;
        public final IAction<T> mFetchKeyAct;
        public final IAction<T> mLoadLocalAct;
        public final IAction<T> mLoadRemoteAct;
        public final IReaction<T> mReaction;
        public final IResultHandler<T> mResultHandler;

        public SolutionSet(ILoader<T> loader, IReaction<T> reaction,
                           final IResultHandler<T> resultHandler) {
            mLoader = loader;
            // One holder per loader, shared by its local and remote actions so both write their
            // data into the same place.
            mHolder = new DataWrapper<>();
            mFetchKeyAct = new FetchKeyAction<>(loader);
            // Only the local and remote actions receive the result handler; the fetch-key action
            // gets none.
            mLoadLocalAct = new LoadLocalAction<>(loader, mHolder, resultHandler);
            mLoadRemoteAct = new LoadRemoteAction<>(loader, mHolder, resultHandler);
            mReaction = reaction;
            mResultHandler = resultHandler;
        }

        /**
         * Returns the instances built in the constructor, so repeated calls for a step give the
         * same action object.
         */
        public IAction<T> getAction(LoadStep step) {
            IAction<T> act = null;
            switch (step) {
                case FetchKey:
                    act = mFetchKeyAct;
                    break;
                case LoadLocal:
                    act = mLoadLocalAct;
                    break;
                case LoadRemote:
                    act = mLoadRemoteAct;
                    break;
                default:
                    break;
            }
            return act;
        }
    }
}
