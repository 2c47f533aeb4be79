package com.melvavex.hiutils.task.actor;

import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.utils.observer.IObserver;

/**
 * Interface for an action observer
 *
 * @param <T>
 */
public interface IActionObserver<T> extends IObserver<IAction<T>, ActionStatus<T>> {

}
