package com.melvavex.hiutils.task.action;

import com.melvavex.hiutils.task.TResult;

/**
 * Interface for a single action, contrast with a chain action.
 *
 * @param <T>
 * @see IAction
 */
public interface ISingleAction<T> extends IAction<T> {
    /**
     * This function indicates whether the actual execution should continue. It is
     * called after {@link IAction#preExecute()} and before {@link #execute()}.
     *
     * @return Whether to execute further or not
     */
    boolean canExecute();

    /**
     * This function actually executes this action.
     *
     * @return Result data object
     */
    TResult<T> execute();

    /**
     * This method checks whether the result is valid.
     *
     * @param data Data to check
     * @param error Error info to check
     * @return true--this action executes successfully; false--this action fails
     */
    boolean isValid(T data, Object error);
}
