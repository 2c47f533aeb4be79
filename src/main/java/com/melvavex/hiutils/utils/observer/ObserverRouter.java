/*
 * Routes updates to a separate Observable per sender, kept in a HashMap keyed by sender, so
 * observers registered for one sender hear only that sender's values. Senders are matched by
 * equals and hashCode.
 */
package com.melvavex.hiutils.utils.observer;

import java.util.HashMap;
import java.util.Map;

public class ObserverRouter<S, T> implements IObserver<S, T> {
    private final Map<S, Observable<S, T>> mObservers;
    /**
     * Always true here, so getObservable never returns null.
     */
    private final boolean mCreateIfNone;

    public ObserverRouter() {
        mObservers = new HashMap<S, Observable<S, T>>();
        mCreateIfNone = true;
    }

    /**
     * Creates and stores an empty Observable on the first lookup of a sender, so
     * unregisterObserver and clearObserver also add an entry for an unknown sender.
     */
    public Observable<S, T> getObservable(S sender){
        Observable<S, T> obs = mObservers.get(sender);

        if(obs == null){
            if(mCreateIfNone){
                obs = new Observable<S, T>();
                mObservers.put(sender, obs);
            }
        }

        return obs;
    }

    public void registerObserver(S sender, IObserver<S, T> observer){
        Observable<S, T> observable = getObservable(sender);
        if(observable != null) observable.add(observer);
    }

    public void unregisterObserver(S sender, IObserver<S, T> observer){
        Observable<S, T> observable = getObservable(sender);
        if(observable != null) observable.remove(observer);
    }

    public void clearObserver(S sender){
        Observable<S, T> observable = getObservable(sender);
        if(observable != null) observable.clear();
    }

    /**
     * Drops every per-sender Observable together with its observers.
     */
    public void clearAll(){
        mObservers.clear();
    }

    @Override
    public void update(Observable<S, T> observable, S sender, T value) {
        // Looks up without creating, so an update from a sender with no entry is ignored.
        Observable<S, T> obs = mObservers.get(sender);
        if(obs != null) obs.notifyObservers(sender, value);
    }
}
