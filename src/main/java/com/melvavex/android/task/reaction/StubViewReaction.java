/*
 * Reaction that writes the command's acting, success or fail text through a stub informer built on
 * the given view, cancels that informer on finish, and passes each event on to the superclass
 * afterwards.
 */
package com.melvavex.android.task.reaction;

import android.content.Context;
import android.view.View;

import com.melvavex.R;
import com.melvavex.android.widget.informer.StubInformer;
import com.melvavex.hiutils.informer.IInformer;

public class StubViewReaction<T> extends CmdReaction<T> {
	
	private final StubInformer mProgressInformer;
	
	public StubViewReaction(Context cxt, String cmd, IInformer informer, View stubView) {
		super(cxt, cmd);
		
 		this.mProgressInformer = new StubInformer(stubView, R.id.tvText, null);
		// The stub informer is added ahead of the caller's informer.
		mCombedInformer.add(mProgressInformer).add(informer);
	}
	
	public StubViewReaction(Context cxt, int action, IInformer informer, View stubView) {
		this(cxt, cxt.getString(action),informer, stubView);
	}

	@Override
	public void onStart() {
		mProgressInformer.setText(getActionStringSet().getActingStr());
		super.onStart();
	}

	@Override
	public void onSuccess(T data) {
		mProgressInformer.setText(getActionStringSet().getSuccessStr());
		super.onSuccess(data);
	}

	@Override
	public void onFail(T data, Object error) {
		mProgressInformer.setText(getActionStringSet().getFailStr());
		super.onFail(data, error);
	}

	@Override
	public void onFinish(boolean success) {
		mProgressInformer.cancel();
		super.onFinish(success);
	}
}
