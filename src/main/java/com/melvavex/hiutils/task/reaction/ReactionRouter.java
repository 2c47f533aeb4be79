package com.melvavex.hiutils.task.reaction;

import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.action.IChainAction;
import com.melvavex.hiutils.task.actor.ActionStatus;
import com.melvavex.hiutils.task.actor.IActionObserver;
import com.melvavex.hiutils.utils.observer.ObserverRouter;

/**
 * An auxiliary class used to route a {@link IReaction} object to an action
 *
 * @param <T> The type of data of the action status
 */
public class ReactionRouter<T> extends ObserverRouter<IAction<T>, ActionStatus<T>> {
    /**
     * Register the action with a {@link IReaction} reaction
     *
     * @param action   {@link IAction} object
     * @param reaction {@link IReaction} object
     */
    public void registerReaction(IAction<T> action,
                                 IReaction<T> reaction) {
        // Each call wraps the reaction in a new observer, so registering it twice yields two
        // distinct observers.
        IActionObserver<T> observer = ReactionHelper.convert(reaction);
        super.registerObserver(action, observer);
    }

    /**
     * Register the reaction to a {@link IChainAction} action
     *
     * @param action      {@link IChainAction} object
     * @param reaction    {@link IReaction} object
     * @param attach2Main Attach the corresponding action observer to the main
     *                    action
     */
    public void registerChainReaction(IChainAction<T> action,
                                      IReaction<T> reaction, boolean attach2Main) {
        IActionObserver<T> observer = ReactionHelper
                .convert(reaction);

        // add the observer to this action if needed
        if (attach2Main) {
            // Without attach2Main, the chain's own events do not reach this observer, only those
            // of its sub actions.
            super.registerObserver(action, observer);
        }

        // add observer to all direct sub-actions
        int subNodeCnt = action.subActionCount();
        // Only direct sub actions present now are registered. Children of nested chains and sub
        // actions added later are not. One observer is shared, so onStart and onFinish fire once
        // per sub action.
        for (int i = 0; i < subNodeCnt; ++i) {
            IAction<T> subAction = action.getSubAction(i);
            super.registerObserver(subAction, observer);
        }
    }
}
