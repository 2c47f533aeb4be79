/*
 * Progress informer backed by an indeterminate ProgressDialog that is built lazily and shows a
 * title and a message. The first show builds the dialog and keeps it. Later shows reuse it until
 * cancel dismisses a showing dialog and drops it; the next show then builds a fresh one. setText
 * stores the message so a rebuilt dialog uses the latest value, and user cancellation runs the
 * optional cancel command.
 */
package com.melvavex.android.widget.informer;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.WindowManager;

import com.melvavex.R;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.informer.IInformer;
import com.melvavex.hiutils.utils.handy.ICommand;

public class DialogInformer implements IInformer {

	private ProgressDialog mProgressDialog;
	private Context mCxt;
	private String mTitle;
	private String mContent;
	private ICommand mCancelCmd;

	public DialogInformer(Context cxt, String title, int contentResId,
			ICommand cancelCmd) {
		this(cxt, title, cxt.getString(contentResId), cancelCmd);
	}

	public DialogInformer(Context cxt, int titleResId, int contentResId,
			ICommand cancelCmd) {
		this(cxt, cxt.getString(titleResId), cxt.getString(contentResId),
				cancelCmd);
	}

	public DialogInformer(Context cxt, String title, String content,
			ICommand cancelCmd) {
		this.mCxt = cxt;
		this.mTitle = title;
		this.mContent = content;
		this.mCancelCmd = cancelCmd;
	}

	@Override
	public void show() {
		Dialog dialogToShow = null;
		if (mProgressDialog == null) {
			// Once its window exists, the subclass sets alpha to 0.8 so the dialog is slightly
			// see-through, and dimAmount to 0.2 so the screen behind is only lightly darkened.
			ProgressDialog dialog = new ProgressDialog(mCxt) {
				@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);
					WindowManager.LayoutParams p = getWindow()
							.getAttributes();
					p.alpha = 0.8f;
					p.dimAmount = 0.2f;
					getWindow().setAttributes(p);
				};
			};
			dialog.setIndeterminate(true);
			dialog.setTitle(mTitle);
			dialog.setIndeterminateDrawable(mCxt.getResources().getDrawable(
					R.anim.progress_h));

			dialog.setMessage(mContent);
			// The listener fires on a user cancel such as a back press, not on the dismiss done by
			// this class's cancel method.
			if (mCancelCmd != null) {
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialogInterface) {
						if (mCancelCmd != null) {
							mCancelCmd.execute();
						}
					}
				});
			}
			mProgressDialog = dialog;
			dialogToShow = dialog;
		} else {
			dialogToShow = mProgressDialog;
		}

		if (dialogToShow != null) {
            // Any exception from showing is reported to ErrorManager rather than thrown to the
            // caller.
            try {
			    dialogToShow.show();
            }catch(Exception e) {
                ErrorManager.fireUnExpectedError(e);
            }
		}

	}

	@Override
	public void setText(String text) {
		// Stored even when no dialog exists yet, so a dialog built later shows the newest text.
		mContent = text;
		if (mProgressDialog != null)
			mProgressDialog.setMessage(mContent);
	}

	@Override
	public boolean isShown() {
		return mProgressDialog == null ? false : mProgressDialog.isShowing();
	}

	@Override
	public void cancel() {
		if (mProgressDialog != null) {
            try {
			    // A dialog that exists but is not showing is kept, so the next show reuses it with
			    // its current message.
			    if (mProgressDialog.isShowing()) {
				    mProgressDialog.dismiss();
				    mProgressDialog = null;
			    }
            }catch(Exception e) {
                ErrorManager.fireUnExpectedError(e);
            }
		}
	}

}
