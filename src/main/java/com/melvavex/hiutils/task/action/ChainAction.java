package com.melvavex.hiutils.task.action;

import com.melvavex.hiutils.task.TEvent;
import com.melvavex.hiutils.utils.NodeList;
import com.melvavex.hiutils.utils.handy.IResultHandler;

/**
 * This class represents a chain of several executable sub-actions, kept in a
 * {@link NodeList}. This action can be executed by an action executor directly
 * or be added into another {@link IChainAction} as a sub action.
 *
 * @param <T>
 */
public class ChainAction<T> extends NodeList<IAction<T>> implements IChainAction<T> {
    /**
     * When run, this handler gets the combined chain result: the value of the last successful sub
     * action and the error of the last failing one.
     */
    private IResultHandler<T> mResHandler;

    /**
     * Default constructor
     *
     */
    public ChainAction() {
        super(true, false);
    }

    /**
     * Constructor with a sub action list
     *
     * @param actions Sub action list
     */
    public ChainAction(Iterable<IAction<T>> actions) {
        super(true, false, actions);
    }

    /**
     * Always true
     *
     * @return Always true
     */
    @Override
    public boolean shallExecute() {
        // A chain always runs when reached; skipping is decided separately for each sub action.
        return true;
    }

    /**
     * Do nothing
     */
    @Override
    public void preExecute() {
    }

    /**
     * Do nothing
     */
    @Override
    public void postExecute() {
    }

    /**
     * Get how many sub actions are included
     *
     * @return Sub action count
     */
    @Override
    public int subActionCount() {
        return super.count();
    }

    /**
     * Get a particular sub action at the given position.
     *
     * @param step The step number at which the sub action is placed
     * @return The sub action
     */
    @Override
    public IAction<T> getSubAction(int step) {
        // Steps are zero-based; the executor walks from 0 to subActionCount() - 1.
        return super.getAt(step);
    }

    /**
     * Always listen to all events
     *
     * @param event Event type to check
     * @return Always true
     */
    @Override
    public boolean shallListenEvent(TEvent event) {
        return true;
    }

    /**
     * On any of the sub action fails, this action is stopped immediately.
     *
     * @return Always true
     */
    @Override
    public boolean onFailBreak() {
        // This matters only when this chain is itself a sub action of an outer chain. A failure of
        // this chain then stops the outer chain. Failures inside this chain are governed by each
        // sub action's own flag.
        return true;
    }

    /**
     * Set the result handler for this action
     *
     * @param handler The result handler to set
     */
    @Override
    public void setResultHandler(IResultHandler<T> handler) {
        this.mResHandler = handler;
    }

    /**
     * Get the result handler
     *
     * @return The result handler
     */
    @Override
    public IResultHandler<T> getResultHandler() {
        return this.mResHandler;
    }

    /**
     * Always true
     *
     * @return Always true
     */
    @Override
    public boolean debugShallBreak() {
        return true;
    }
}
