/*
 * Pairs one action with an observable of status reactions. initialize builds the action and the
 * optional default reaction once, and notifyActionStatus passes status events on to every
 * registered reaction.
 */
package com.melvavex.android.task.pack;

import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.actor.ActionStatus;
import com.melvavex.hiutils.task.actor.IActionObserver;
import com.melvavex.hiutils.task.reaction.IReaction;
import com.melvavex.hiutils.task.reaction.ReactionHelper;
import com.melvavex.hiutils.utils.observer.Observable;

public abstract class ActPack<T> {

	private Observable<IAction<T>, ActionStatus<T>> mReaction;
	
	private boolean mInited=false;
	private IAction<T> mAction;
	
	public ActPack() {
		mReaction = new Observable<IAction<T>, ActionStatus<T>>(); 
	}
	
	public boolean isInitialize(){
		return mInited;
	}
	
	/**
	 * Because of mInited, createAction and createReaction run at most once per instance; getAction
	 * returns null until this has run.
	 */
	public void initialize(){
		if (!mInited) {
			createAP();
			mInited = true;
		}
	}
	
	private void createAP(){
		
		mAction = createAction();
		
		IReaction<T> rec = createReaction();
		if (rec != null) {
			addReaction(rec);
		}
		
	}
	
	protected abstract IAction<T> createAction();
	protected abstract IReaction<T> createReaction();
	
	public IAction<T> getAction(){
		return mAction;
	}
	
	/**
	 * A null sender stands for this pack's own action; statuses from any other action are dropped.
	 */
	public void notifyActionStatus(IAction<T> sender, ActionStatus<T> status){
		if (sender == null) {
			sender = mAction;
		}
		if (sender == mAction) {
			mReaction.notifyObservers(sender, status);
		}
	}
	
	public void addReaction(IReaction<T> _reaction){
		IActionObserver<T> ob = ReactionHelper.convert(_reaction);
		mReaction.add(ob);
	}
	
}
