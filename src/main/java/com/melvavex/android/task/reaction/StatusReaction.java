/*
 * Reaction that shows command progress and results: per ProcessUiType it adds a dialog or toast
 * progress informer next to the caller's informer, sets that informer's text to the acting string
 * on start, and toasts the success or fail string when StatusShowSituation allows it. Each
 * override does its UI work before handing the event to the superclass.
 */
package com.melvavex.android.task.reaction;

import android.content.Context;

import com.melvavex.android.utils.ActionStringSet;
import com.melvavex.android.utils.NotificationUtils;
import com.melvavex.android.widget.informer.DialogInformer;
import com.melvavex.android.widget.informer.ToastInformer;
import com.melvavex.hiutils.informer.IInformer;

public class StatusReaction<T> extends CmdReaction<T> {

	private final StatusShowSituation mShowResultToast;
	private final IInformer mProgressInformer;

	public StatusReaction(Context cxt, ActionStringSet cmd, IInformer informer, ProcessUiType inDialog,
			StatusShowSituation showResultToast) {
		super(cxt, cmd);
		
		this.mShowResultToast = showResultToast;
		// Any value other than Dialog or Toast, null included, leaves no progress informer.
		if (inDialog == ProcessUiType.Dialog) {
			this.mProgressInformer = new DialogInformer(mCxt, "", cmd.getActingStr(), null);
		} else if (inDialog == ProcessUiType.Toast) {
			this.mProgressInformer = new ToastInformer(mCxt, "");
		} else if (inDialog == ProcessUiType.None) {
			this.mProgressInformer = null;
		}else{
			this.mProgressInformer = null;
		}

		// The caller's informer goes in first, the progress informer after it.
		this.mCombedInformer.add(informer);
		if(mProgressInformer != null)
			this.mCombedInformer.add(mProgressInformer);
	}
	
	public StatusReaction(Context cxt, int action, IInformer informer, ProcessUiType inDialog,
			StatusShowSituation showResultToast) {
		this(cxt, new ActionStringSet(cxt, action),informer,inDialog, showResultToast);
	}

	@Override
	public void onStart() {
		if (mProgressInformer != null) {
			mProgressInformer.setText(getActionStringSet().getActingStr());
		}
		super.onStart();
	}

	@Override
	public void onSuccess(T data) {
		// Anyway contains both Success and Fail, so it toasts in either case; None contains
		// neither.
		if (mShowResultToast.containsValue(StatusShowSituation.Success)) {
			NotificationUtils.showToast(mCxt, getActionStringSet().getSuccessStr());
		}
		super.onSuccess(data);
	}

	@Override
	public void onFail(T data, Object error) {
		if (mShowResultToast.containsValue(StatusShowSituation.Fail)) {
			NotificationUtils.showToast(mCxt, getActionStringSet().getFailStr());
		}
		super.onFail(data, error);
	}
}
