/*
 * Callback that receives the notifying Observable, the sender and the value.
 */
package com.melvavex.hiutils.utils.observer;

public interface IObserver<S, T> {
	void update(Observable<S, T> observable, S sender, T value);
}
