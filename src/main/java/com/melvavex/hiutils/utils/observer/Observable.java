/*
 * Keeps a list of observers and calls each in turn on notifyObservers, passing itself, the sender
 * and the value.
 */
package com.melvavex.hiutils.utils.observer;

import com.melvavex.hiutils.utils.NodeList;

public class Observable<S, T> extends NodeList<IObserver<S, T>> {
	private NodeList<IObserver<S, T>> mDetachAfterNotify;
	public Observable() {
		super(true, true);
		mDetachAfterNotify = new NodeList<IObserver<S,T>>();
	}
	
	/**
	 * Queues an observer for removal once the current round ends, so it can leave from inside
	 * update while the list is being walked.
	 */
	public void detachAfterNotify(IObserver<S, T> obs){
		mDetachAfterNotify.add(obs);
	}



	public void notifyObservers(S sender, T value){
		for (IObserver<S, T> node : super.iterator()) {
			node.update(this, sender, value);
		}
		// Removal happens only after every observer has been called; the queue is then emptied.
		for (IObserver<S, T> obs : mDetachAfterNotify.iterator()) {
			remove(obs);
		}
		mDetachAfterNotify.clear();
	}
}
