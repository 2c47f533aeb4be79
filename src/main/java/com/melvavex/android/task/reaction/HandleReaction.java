/*
 * Wraps another reaction and turns each lifecycle callback into one ActionStatus carrying the
 * event, result, success flag and error, which ReactionHelper.dispatch hands to the inner
 * reaction. With a Handler set, dispatch is posted to that Handler's thread; with none, it runs on
 * the caller's thread before the callback returns. Fail events also report the debug token to
 * DebugTokens before anything is dispatched.
 */
package com.melvavex.android.task.reaction;

import android.os.Handler;

import com.melvavex.debug.DebugTokens;
import com.melvavex.hiutils.informer.IInformer;
import com.melvavex.hiutils.task.TEvent;
import com.melvavex.hiutils.task.actor.ActionStatus;
import com.melvavex.hiutils.task.reaction.IReaction;
import com.melvavex.hiutils.task.reaction.ReactionHelper;

public class HandleReaction<T> implements IReaction<T> {
	
	private IReaction<T> mReaction;
	private Handler mHandler = null;
	private int mDebugToken;

	public static <R> HandleReaction<R> wrapUp(Handler handler,
			IReaction<R> reaction, int debugToken){
		return new HandleReaction<R>(handler, reaction, debugToken);
	}
	
	public HandleReaction(Handler handler, int debugToken) {
		this(handler, null, debugToken);
	}

	public HandleReaction(Handler handler, IReaction<T> reaction, int debugToken) {
		this.mReaction = reaction;
		this.mHandler = handler;
		mDebugToken = debugToken;
	}
	
	public void setHandler(Handler handler){
		this.mHandler = handler;
	}
	
	public IReaction<T> getInnerReaction(){
		return this.mReaction;
	}
	
	public IReaction<T> setInnerReaction(IReaction<T> reaction){
		this.mReaction = reaction;
		return this;
	}
	
	/**
	 * The success flag stays null for Start, Cancel and Result, is true for Success and false for
	 * Fail, and mirrors the argument for Finish.
	 */
	private void invokeStep(TEvent event, T result, Boolean success, Object error){
		if (event == TEvent.Fail) {
			DebugTokens.onToken(mDebugToken);
		}
		final ActionStatus<T> status = new ActionStatus<T>(event,result, success, error);
		if(mHandler == null){
			executeReaction(mReaction, status);
		}else{
			// The Runnable reads mReaction when it runs, not when it is posted, so a
			// setInnerReaction call in between redirects the pending event.
			mHandler.post(new Runnable() {
				
				@Override
				public void run() {
					executeReaction(mReaction, status);
				}
			});
		}
	}
	
	private void executeReaction(IReaction<T> reaction, ActionStatus<T> status){
		ReactionHelper.dispatch(reaction, status);
	}

	@Override
	public void onStart() {
		invokeStep(TEvent.Start, null,null,null);
	}

	@Override
	public void onCancel() {
		invokeStep(TEvent.Cancel, null,null,null);
	}

	@Override
	public void onResult(T result) {
		invokeStep(TEvent.Result, result,null,null);
	}

	@Override
	public void onSuccess(T result) {
		invokeStep(TEvent.Success, result,true,null);
	}

	@Override
	public void onFail(T result, Object error) {
		invokeStep(TEvent.Fail, result, false, error);
	}

	@Override
	public void onFinish(boolean success) {
		invokeStep(TEvent.Finish, null, success,null);
	}

	@Override
	public IInformer getInformer() {
		return this.mReaction.getInformer();
	}
}
