/*
 * Base reaction that pairs a Context with an ActionStringSet of command texts and exposes one
 * Informers collection as its informer, which subclasses fill with their own informers in their
 * constructors.
 */
package com.melvavex.android.task.reaction;

import android.content.Context;

import com.melvavex.android.utils.ActionStringSet;
import com.melvavex.hiutils.informer.IInformer;
import com.melvavex.hiutils.informer.Informers;
import com.melvavex.hiutils.task.reaction.Reaction;

public class CmdReaction<T> extends Reaction<T> {

	protected final Context mCxt;
	private final ActionStringSet mActionStrs;
	protected final Informers mCombedInformer;
	
	public ActionStringSet getActionStringSet(){
		return mActionStrs;
	};

	/**
	 * Keeps the given set by reference, so resetCmdString also changes it for anyone else holding
	 * it.
	 */
	public CmdReaction(Context cxt, ActionStringSet actStrs) {
		this.mCxt = cxt;
		this.mActionStrs = actStrs;
		this.mCombedInformer = new Informers();
	}
	
	public CmdReaction(Context cxt, String cmd) {
		this.mCxt = cxt;
		this.mActionStrs =new ActionStringSet(cxt,cmd);
		this.mCombedInformer = new Informers();
	}

	public void resetCmdString(String actionStr) {
		mActionStrs.resetAtionString(mCxt, actionStr);
	}

	/**
	 * Looks the id up through the stored Context, then rebuilds every derived text as the String
	 * overload does.
	 */
	public void resetCmdString(int actionStrRes) {
		String actionStr = mCxt.getString(actionStrRes);
		resetCmdString(actionStr);
	}

	@Override
	public IInformer getInformer() {
		return this.mCombedInformer;
	}

}
