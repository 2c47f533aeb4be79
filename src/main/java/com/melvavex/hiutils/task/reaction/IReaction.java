package com.melvavex.hiutils.task.reaction;

import com.melvavex.hiutils.informer.IInformer;

/**
 * Interface for an action reaction. A reaction is just like an action handler,
 * responsible to handle all what action wants to tell specially. However, this
 * handler is with an eye of action, which means the implementation of this
 * interface shall get to know the type of action it is following.
 *
 * @param <T> The return data type of the action the current handler follows
 */
public interface IReaction<T> {
    /**
     * Action which is following is triggered to start
     */
    void onStart();

    /**
     * Action which is following is triggered to be cancelled
     */
    void onCancel();

    /**
     * The action which is following just get a request return
     *
     * @param result The result the action just get
     */
    void onResult(T result);

    /**
     * The action which is following just get a success return
     *
     * @param result The result data
     */
    void onSuccess(T result);

    /**
     * The action which is following just get a fail return
     *
     * @param result The result data
     * @param error  Possible error object info
     */
    void onFail(T result, Object error);

    /**
     * The action which is following just finishes execution
     *
     * @param success Represents whether the action success or fail
     */
    void onFinish(boolean success);

    /**
     * Method to get the informer used
     *
     * @return Informer used
     */
    IInformer getInformer();
}
