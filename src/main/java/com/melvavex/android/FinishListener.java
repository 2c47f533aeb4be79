package com.melvavex.android;

import android.content.DialogInterface;

/**
 * Runs doFinish() when run, when a dialog button is clicked or when a dialog is cancelled
 */
public abstract class FinishListener implements DialogInterface.OnClickListener,
		DialogInterface.OnCancelListener, Runnable {

	public abstract void doFinish();

	@Override
	public void onCancel(DialogInterface dialogInterface) {
		doFinish();
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		doFinish();
	}

	@Override
	public void run() {
		doFinish();
	}
}
