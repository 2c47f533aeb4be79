/*
 * Observer that is also an Observable: each update it receives is passed on, with the same sender
 * and value, to its own observers.
 */
package com.melvavex.hiutils.utils.observer;

public class ObserverHub<S, T> extends Observable<S, T> implements IObserver<S, T> {

    @Override
    public void update(Observable<S, T> observable, S sender, T value) {
        super.notifyObservers(sender, value);
    }
}
