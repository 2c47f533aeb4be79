/*
 * Wraps an AlertDialog.Builder set up once in the constructor with a title, a message, an OK
 * button and optionally a Cancel button, each running its ICommand when chosen. show() builds and
 * shows a dialog from that builder, so each call creates a new dialog.
 */
package com.melvavex.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.melvavex.hiutils.utils.handy.ICommand;

public class CustomDialog {

	private Activity mAct;
	private ICommand mOkCommand;
	private ICommand mCancelCommand;
	private AlertDialog.Builder mDialogBuilder;

	public static CustomDialog create(Activity act, int title, int message,ICommand okCmd,ICommand cancelCmd) {
		return new CustomDialog(act, title,message,okCmd,cancelCmd);
	}
	public CustomDialog(Activity act, int title, int message,
			ICommand okCmd, ICommand cancelCmd) {
		// A message id of zero or below yields an empty message instead of a resource lookup;
		// title ids follow the same rule.
		this(act, title, message > 0 ? act.getString(message) : "", okCmd, cancelCmd);
	}

	public CustomDialog(Activity act, int title, String message,
			ICommand okCmd, ICommand cancelCmd) {

		String titleText = title>0 ? act.getString(title) :"";
		
		this.mAct = act;
		this.mOkCommand = okCmd;
		this.mCancelCommand = cancelCmd;
		mDialogBuilder = new AlertDialog.Builder(mAct);

		mDialogBuilder.setTitle(titleText).setMessage(message)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int item) {
								handleClickOk();
							}
						});

		// Without a cancel command no Cancel button is added, but the cancel listener below still
		// fires when the dialog is cancelled, for example with Back, and then does nothing.
		if (mCancelCommand != null) {
			mDialogBuilder
					.setNegativeButton(android.R.string.cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									handleClickCancel();
								}
							});
		}

		mDialogBuilder
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						handleClickCancel();
					}
				});
	}

	private void handleClickOk() {
		if (this.mOkCommand != null) {
			mOkCommand.execute();
		}
	}

	private void handleClickCancel() {
		if (this.mCancelCommand != null) {
			mCancelCommand.execute();
		}
	}
	
	public void show(){
		mDialogBuilder.show();
	}
}
