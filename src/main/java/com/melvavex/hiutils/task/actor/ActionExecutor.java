package com.melvavex.hiutils.task.actor;

import com.melvavex.hiutils.task.TEvent;
import com.melvavex.hiutils.task.TResult;
import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.action.IChainAction;
import com.melvavex.hiutils.task.action.ISingleAction;
import com.melvavex.hiutils.task.reaction.IReaction;
import com.melvavex.hiutils.task.reaction.ReactionRouter;
import com.melvavex.hiutils.utils.handy.DataWrapper;
import com.melvavex.hiutils.utils.handy.IResultHandler;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

/**
 * This class executes an action. The executor runs a pre-function, the real
 * execution, result handling and a post-function orderly. Sub actions of a
 * chain are only run if {@link IAction#shallExecute()} returns true.<br/>
 * <br/>
 * Please see {@link IAction} for more control details.
 *
 * @param <T>
 */
public class ActionExecutor<T> {
    /**
     * One observable per executor. A listener added in execute() hears every action and sub action
     * run until it is removed.
     */
    private final Observable<IAction<T>, ActionStatus<T>> mStatusSpeaker = new Observable<>();

    /**
     * Executes an action and register a customized reaction.
     *
     * @param action   The action to execute
     * @param reaction The {@link IReaction} object to set
     * @return result data object
     */
    public T executeAndReact(IAction<T> action,
                             IReaction<T> reaction) {
        // A fresh router is made per call, so the reaction stays attached only for this execution.
        ReactionRouter<T> reactions = new ReactionRouter<>();
        reactions.registerReaction(action, reaction);
        return execute(action, reactions);
    }

    /**
     * Executes an action with an optional action observer. The observer will only
     * be called during the execution.
     *
     * @param action The action to execute
     * @param listener Listener observing the execution
     * @return result data object
     */
    public T execute(IAction<T> action,
                     IObserver<IAction<T>, ActionStatus<T>> listener) {
		/* Prepare to listen to the key moments */
        if (listener != null) {
            mStatusSpeaker.add(listener);
        }

        /*
         * Prepare to handle the result
		 */
        DataWrapper<Boolean> isValid = new DataWrapper<>();
        TResult<T> res = executeAction(action, isValid);

		/* Stop listening */
        if (listener != null) {
            mStatusSpeaker.remove(listener);
        }

        // The result is null when a single action could not execute or its execute() returned
        // null.
        return (res == null) ? null : res.getValue();
    }

    /**
     * Executes an action, without any observer.
     *
     * @param action The action to execute
     * @return result data object
     */
    public T execute(IAction<T> action) {
        return execute(action, null);
    }

    private TResult<T> executeAction(IAction<T> action,
                                     DataWrapper<Boolean> isValid) {
        preExecute(action);

        TResult<T> res = null;
        // Single is tested first, so an object implementing both interfaces runs as a single
        // action.
        if (action instanceof ISingleAction) {
            // If the action is a single, directly call execution
            @SuppressWarnings("unchecked")
            ISingleAction<T> taction = (ISingleAction<T>) action;
            res = executeDirectSingleAction(taction, isValid);
        } else if (action instanceof IChainAction) {
            // For a container, call each sub-action one by
            // one.
            @SuppressWarnings("unchecked")
            IChainAction<T> actionChain = (IChainAction<T>) action;
            res = executeDirectChainAction(actionChain, isValid);
        }

        // Success or Fail handling comes before the Finish event and before the action's own
        // postExecute.
        executeCheckValid(action, res, isValid.getData());

        postExecute(action, res, isValid.getData());

        return res;
    }

    private void preExecute(IAction<T> action) {
        // pre-execute the action
        action.preExecute();

        // notify the listening observers for the execution start
        notifyObserversOnDemand(action, TEvent.Start, null, null);
    }

    private TResult<T> executeDirectSingleAction(
            ISingleAction<T> action, DataWrapper<Boolean> isValid) {

        TResult<T> res = null;
        // No Result event fires when canExecute() is false.
        if (!action.canExecute()) {
            isValid.setData(false);
        } else {
            // run the actual work of the action
            res = action.execute();

            // notify the listener the result are back
            notifyObserversOnDemand(action, TEvent.Result, res, null);

            Object error = null;
            T value = null;
            if (res != null) {
                error = res.getError();
                value = res.getValue();
            }

            // A null TResult reaches isValid as null value and null error, so isValid alone
            // decides whether that counts as success.
            boolean suc = action.isValid(value, error);
            isValid.setData(suc);
        }

        return res;
    }

    private TResult<T> executeDirectChainAction(
            IChainAction<T> actions, DataWrapper<Boolean> isValid) {
        // This result is overwritten as sub actions run. With three sub actions where the second
        // fails without breaking and the third succeeds, the value is the third's, the error is
        // the second's, and the chain fails.
        TResult<T> res = new TResult<>();

        // initialize the isValid
        isValid.setData(true);

        // if no sub action runs, the chain counts as failed
        boolean processed = false;

        // iterate each sub action to execute
        for (int step = 0; step < actions.subActionCount(); ++step) {

            // get the sub action
            IAction<T> action = actions.getSubAction(step);

            // check whether this action shall be executed
            if (action.shallExecute()) {
                // if executable, do the following

                // execute this action directly
                DataWrapper<Boolean> subIsValid = new DataWrapper<>();
                // This recurses, so a nested chain gets the full pre, execute, check and post
                // cycle with its own handler and events.
                TResult<T> subRes = executeAction(action, subIsValid);

                // check the return result
                Object error = null;
                T value = null;
                if (subRes != null) {
                    error = subRes.getError();
                    value = subRes.getValue();
                }

                // This means some sub action ran, not that any succeeded.
                processed = true;
                boolean subSuccess = subIsValid.getData();
                if (subSuccess) {
                    // if the sub action returns a proper result
                    // continue to run the next sub action
                    res.setValue(value);
                } else {
                    // the sub action fails
                    res.setError(error);
                    // Once any sub action fails, the chain stays failed even if later ones
                    // succeed.
                    isValid.setData(false);

                    // check whether we should break the further
                    // execution, if true, skip the handling of
                    // further actions
                    if (action.onFailBreak()) {
                        // The failing sub action's own onFailBreak decides this, not the chain's.
                        break;
                    }
                }
            }
        }

        // corner case: all sub actions are skipped run, it is same as fails.
        if (!processed) {
            // An empty chain, or one whose sub actions all declined shallExecute, fails with an
            // empty result.
            isValid.setData(false);
        }

        return res;
    }

    private void executeCheckValid(IAction<T> action,
                                   TResult<T> res, boolean valid) {
        Object error = null;
        T value = null;
        if (res != null) {
            error = res.getError();
            value = res.getValue();
        }

        // call the valid result function or invalid
        // result function depending on the result.
        if (valid) {
            IResultHandler<T> rh = action.getResultHandler();
            if (rh != null) {
                rh.onSuccess(value);
            }

            notifyObserversOnDemand(action, TEvent.Success,
                    res, valid);
        } else {
            IResultHandler<T> rh = action.getResultHandler();
            if (rh != null) {
                rh.onFail(value, error);
            }

            notifyObserversOnDemand(action, TEvent.Fail,
                    res, valid);
        }
    }

    private void postExecute(IAction<T> action,
                             TResult<T> res, Boolean success) {
        // notify the execution finishes
        notifyObserversOnDemand(action, TEvent.Finish, res, success);

        // postExecute runs last, after observers have seen Finish.
        action.postExecute();
    }

    private void notifyObserversOnDemand(IAction<T> action,
                                         TEvent event, TResult<T> res, Boolean success) {
        // The acting action filters its own events, so returning false hides that event from all
        // listeners at once.
        if (action.shallListenEvent(event)) {
            Object error = null;
            T value = null;
            if (res != null) {
                error = res.getError();
                value = res.getValue();
            }

            // The action is not stored in the status; observers receive it only as the sender.
            ActionStatus<T> prog = new ActionStatus<>(event, value, success, error);
            mStatusSpeaker.notifyObservers(action, prog);
        }
    }
}
