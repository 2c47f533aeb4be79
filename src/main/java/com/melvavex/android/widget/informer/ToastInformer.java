/*
 * Progress informer built on a custom centred Toast that holds a small spinner and a message, kept
 * on screen by showing it again every second. show clears the cancelled flag and starts a chain:
 * doShow shows the toast and posts a runner that calls doShow one second later. cancel sets the
 * flag so the next posted runner does nothing, and hides the current toast. The Handler is created
 * in the constructor, so runners run on the constructing thread's Looper.
 */
package com.melvavex.android.widget.informer;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavex.hiutils.informer.IInformer;

public class ToastInformer implements IInformer{

	// Re-shows the toast every second until cancelled
	class CustomToastRunner implements Runnable {
		public CustomToastRunner() {
		}

		public void run() {
			doShow();
		}
	}

	private Context mContext;
	private Handler mHandler = null;
	private Toast mToast;
	private boolean isCancelled;

	public ToastInformer(Context context,String text) {
		this.mContext = context;
		this.mHandler = new Handler();
		this.mContext = context;
		this.mToast = createProgressToast(context, text);
		// Starts cancelled, so no repeat chain runs until show is called.
		this.isCancelled = true;
	}

    public ToastInformer(Context context,int strResId) {
        this(context, context.getResources().getString(strResId));
    }

	public void show() {
		this.isCancelled = false;
		doShow();
	}

	private void doShow() {
		// Checked on each tick; after cancel, the pending runner still fires but ends the chain
		// here.
		if (!this.isCancelled) {
			this.mToast.show();
			Runnable temp = new CustomToastRunner() {
			};
			// Each tick posts exactly one follow-up, so one show call keeps a single chain running
			// at one-second intervals.
			this.mHandler.postDelayed(temp, 1000);
		}
	}

	public void cancel() {
		this.isCancelled = true;
		this.mToast.cancel();
	}

	public boolean isShown() {
		return !this.isCancelled;
	}

	/**
	 * Replaces the whole toast view with a new spinner-and-text row in the same order as
	 * createProgressToast; the new row appears on the next tick's show.
	 */
	public void setText(String text) {
		LinearLayout linearLayout = new LinearLayout(this.mContext);
		TextView textView = createTextView(mContext, text);
		ProgressBar progressBar = new ProgressBar(this.mContext, null, android.R.attr.progressBarStyleSmall);
		linearLayout.addView(progressBar);
		linearLayout.addView(textView);
		this.mToast.setView(linearLayout);
	}

	private static Toast createProgressToast(Context context, String text) {
		Toast toast = new Toast(context);
		LinearLayout ll = new LinearLayout(context);
		TextView textView = createTextView(context, text);
		ProgressBar progressBar = new ProgressBar(context, null,
					android.R.attr.progressBarStyleSmall);
		ll.addView(progressBar);
		ll.addView(textView);
		toast.setView(ll);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		return toast;
	}
	private static TextView createTextView(Context context, String text) {
		TextView textView = new TextView(context);
		textView.setText(text);
		textView.setGravity(Gravity.CENTER);
		// Size 13 is in scaled pixels, while the padding of 15 on the left and right is in raw
		// pixels.
		textView.setTextSize(13);
		textView.setPadding(15, 0, 15, 0);
		textView.setTextColor(Color.BLACK);
		return textView;
	}
}
