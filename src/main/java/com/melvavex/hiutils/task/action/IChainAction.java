package com.melvavex.hiutils.task.action;

/**
 * Interface for a chain action--a set of executable sub actions.
 *
 * @param <T> Result type in the role of this object
 * @see IAction
 */
public interface IChainAction<T> extends IAction<T> {
    /**
     * Get the sub action number
     *
     * @return Sub-action number
     */
    int subActionCount();

    /**
     * Get the sub action at a certain position
     *
     * @param step The step at which the sub-action is placed
     * @return The sub-action at the step
     */
    IAction<T> getSubAction(int step);
}
