/*
 * Adapts a pack to a simple template. Subclasses supply executeAction, isDataValid and getError,
 * and this class wraps them in a SingleAction. It pairs that action with a StatusReaction built
 * from the given context, action strings, informer and display options. The subclass hooks
 * onExecuteStart, onExecuteSuccess, onExecuteFail and onExecuteFinish run before the reaction's
 * own handling.
 */
package com.melvavex.android.task.pack;

import android.content.Context;

import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusReaction;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.android.utils.ActionStringSet;
import com.melvavex.hiutils.informer.IInformer;
import com.melvavex.hiutils.informer.Informers;
import com.melvavex.hiutils.task.TResult;
import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.action.SingleAction;
import com.melvavex.hiutils.task.reaction.IReaction;

public abstract class SimpleActPack<T> extends ActPack<T> {

	//事件字符串发生器
	private final ActionStringSet mActionStringSet;
	
	private final Informers mInformers; 
	private final StatusShowSituation mShowResult;
	private final ProcessUiType mPgInDialog;
	protected final Context mCaller;
	public ActionStringSet getActionStringSet(){
		return mActionStringSet;
	}
	
	protected boolean showProcessing(){
		return true;
	}
	
	/**
	 * 实例化SimpleActPack
	 * @param caller
	 * @param action
	 * @param informer
	 * @param pgInDialog
	 * @param showResult
	 */
	public SimpleActPack(Context caller, int action, IInformer informer, ProcessUiType pgInDialog, StatusShowSituation showResult) {
		mCaller = caller;
		mActionStringSet = new ActionStringSet(mCaller, action);
		mInformers = new Informers();
		// The single informer passed in is held in an Informers collection that is handed to the
		// reaction.
		mInformers.add(informer);
		mPgInDialog = pgInDialog;
		mShowResult = showResult;
	}

	public SimpleActPack(Context caller, String  actionStr, IInformer informer, ProcessUiType pgInDialog, StatusShowSituation showResult) {
		mCaller = caller;
		mActionStringSet = new ActionStringSet(mCaller, actionStr);
		mInformers = new Informers();
		mInformers.add(informer);
		mPgInDialog = pgInDialog;
		mShowResult = showResult;
	}
	
	protected boolean shallExecute(){
		return true;
	}
	
	@Override
	protected IAction<T> createAction() {
		
		return new SingleAction<T>() {

			@Override
			public boolean shallExecute() {
				// Lets a subclass veto the run; a processor then skips the action without any
				// status.
				return SimpleActPack.this.shallExecute();
			}
			
			@Override
			public boolean isValid(T res, Object error) {
				// Validity depends on the result alone; the error argument is ignored.
				return SimpleActPack.this.isDataValid(res);
			}

			@Override
			public TResult<T> execute() { 
				TResult<T> res = new TResult<T>();
				// executeAction is called before getError, so a subclass can record an error while
				// executing and return it from getError.
				res.setValue(SimpleActPack.this.executeAction());
				res.setError(SimpleActPack.this.getError());
				return res;
			}
		};
		
	}
	
	@Override
	protected IReaction<T> createReaction() {

		StatusReaction<T> rb = 
				new StatusReaction<T>(mCaller, mActionStringSet, mInformers, mPgInDialog, mShowResult) {

			@Override
			public void onStart() {
			    SimpleActPack.this.onExecuteStart();
			    super.onStart();
			}

			@Override
			public void onSuccess(T data) {
			    SimpleActPack.this.onExecuteSuccess(data);
				super.onSuccess(data);
			}
			
			@Override
			public void onFail(T data, Object error) {

			    // When onExecuteFail returns true, the subclass has handled the failure itself and
			    // the base StatusReaction onFail is not called.
			    boolean over = SimpleActPack.this.onExecuteFail(data, error);
			    if (!over) {
                    super.onFail(data, error);
                }
			}

			@Override
			public void onFinish(boolean success) {
			    SimpleActPack.this.onExecuteFinish();
				super.onFinish(success);
			}
		};
		return rb;
	}
	
	protected void onExecuteStart(){
	    
	}
	
	protected void onExecuteSuccess(T res){
	    
	}
	
	protected boolean onExecuteFail(T res, Object error){
	    return false;
	}
	
	protected void onExecuteFinish(){
	    
	}
	
	protected abstract T executeAction();
	protected abstract boolean isDataValid(T res);
	protected abstract Object getError();
}
