package com.melvavex.hiutils.task.action;

import com.melvavex.hiutils.task.TEvent;
import com.melvavex.hiutils.utils.handy.IResultHandler;

/**
 * Interface for an action.It can be any type of action, either be a single one
 * like {@link ISingleAction}, or a sequence of actions like
 * {@link IChainAction}.<br/>
 * <br/>
 * Flow control is the following:<br/>
 * <br/>
 * {@link #preExecute()} =&gt; {@link ISingleAction#canExecute()} ? <br/>
 * -true-&gt; {@link ISingleAction#execute()} =&gt;
 * {@link ISingleAction#isValid(Object, Object)} =&gt; {@link #postExecute()}<br/>
 * -false-&gt; {@link #postExecute()}<br/>
 * <br/>
 * A chain action runs each of its sub actions this way, skipping those whose
 * {@link #shallExecute()} returns false.
 *
 * @param <T>
 * @see SingleAction
 * @see ISingleAction
 * @see IChainAction
 */
public interface IAction<T> {
    /**
     * This function indicates whether this action shall be executed.
     *
     * @return true-- should execute the action; false--shall not execute it.
     */
    boolean shallExecute();

    /**
     * This function is called before real execution. It should not perform any
     * real execution; it should prepare the resources needed for the real
     * execution.
     */
    void preExecute();

    /**
     * This function is called after the execution is done. It indicates that the
     * action is finished execution. It is also called when the action did not
     * really execute, for instance, when it could not execute.
     */
    void postExecute();

    /**
     * Check whether this action listens to the given event.
     *
     * @param event Event type to check
     * @return Listen to or not
     */
    boolean shallListenEvent(TEvent event);

    /**
     * Check whether the execution of subsequent actions should be stopped when
     * some sub-action fails. Only useful to a {@link IChainAction} instance. For
     * chain actions, this function allows user to provide a flag to stop execution
     * of subsequent actions. If it returns true, the execution of the actions
     * after the current one will be skipped. Otherwise, the rest actions continue
     * to execute.
     *
     * @return true to stop execution of subsequent actions; false to keep it going
     */
    boolean onFailBreak();

    /**
     * Set a result handler for this action. If a result handler is not set, the
     * caller of this action shall handle the result by itself.<br/>
     * <br/>
     * Most time, the result returned by this object is a combination of several
     * results. So, a result handler can be a quite useful tool to take over the
     * result handling job.
     *
     * @param handler handler to set
     */
    void setResultHandler(IResultHandler<T> handler);

    /**
     * Get the result handler of the current object.
     *
     * @return handler to get
     */
    IResultHandler<T> getResultHandler();

    /**
     * Indicates whether execution should break at this action for debugging.
     *
     * @return Whether to break or go program directly
     */
    boolean debugShallBreak();
}
