package com.melvavex.hiutils.task.action;

import com.melvavex.hiutils.task.TEvent;
import com.melvavex.hiutils.utils.handy.IResultHandler;

/**
 * Try to help to implement {@link ISingleAction}
 *
 * @param <T>
 * @see ISingleAction
 */
public abstract class SingleAction<T> implements ISingleAction<T> {
    /**
     * The executor calls onSuccess or onFail on this handler before Success or Fail observers are
     * notified.
     */
    private IResultHandler<T> mResHandler;

    /**
     * Always true. User should override this method to provide customized
     * implementation.
     *
     * @return any value.
     * @see com.melvavex.hiutils.task.action.IAction#shallExecute()
     */
    @Override
    public boolean shallExecute() {
        // Returning false makes an enclosing chain skip this action with no events and no handler
        // call. An action passed straight to the executor is run regardless.
        return true;
    }

    /**
     * Always true. User should override this method to provide customized
     * implementation.
     *
     * @return any value.
     * @see com.melvavex.hiutils.task.action.ISingleAction#canExecute()
     */
    @Override
    public boolean canExecute() {
        // Returning false skips execute() and marks the action failed. Start, Fail and Finish
        // still fire, and the handler's onFail gets null value and null error.
        return true;
    }

    /**
     * Empty method. User should override this method to provide customized
     * implementation.
     *
     * @see com.melvavex.hiutils.task.action.IAction#preExecute()
     */
    @Override
    public void preExecute() {
    }

    /**
     * Empty method. User should override this method to provide customized
     * implementation.
     *
     * @see com.melvavex.hiutils.task.action.IAction#postExecute()
     */
    @Override
    public void postExecute() {
    }

    /**
     * Always listen to any event. User should override this method to provide
     * customized implementation.
     *
     * @param event Event type to check
     * @return true
     */
    @Override
    public boolean shallListenEvent(TEvent event) {
        // This filters per event type. Returning false for an event hides it from every observer
        // of this action, including reactions.
        return true;
    }

    /**
     * Always break any fail. User should override this method to provide
     * customized implementation.
     *
     * @return true
     * @see com.melvavex.hiutils.task.action.IAction#onFailBreak()
     */
    @Override
    public boolean onFailBreak() {
        // This is read by the enclosing chain only after this action fails; true stops the
        // remaining sub actions.
        return true;
    }

    /**
     * Set the result handler of this object.
     *
     * @param handler The handler to set
     */
    @Override
    public void setResultHandler(IResultHandler<T> handler) {
        this.mResHandler = handler;
    }

    /**
     * Get the result handler of this object
     *
     * @return The handler of this object
     */
    @Override
    public IResultHandler<T> getResultHandler() {
        return this.mResHandler;
    }

    /**
     * Always true. User should override this method to provide customized
     * implementation.
     *
     * @return any value.
     * @see IAction#debugShallBreak()
     */
    @Override
    public boolean debugShallBreak() {
        return true;
    }
}
