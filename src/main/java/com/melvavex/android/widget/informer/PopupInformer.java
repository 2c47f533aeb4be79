/*
 * Abstract informer that shows a freshly inflated layout in a PopupWindow pinned to the bottom of
 * the parent's window. The popup spans the display width, and its height comes from the footer tip
 * dimension. Each show inflates the content again and, through buildUp, dismisses any earlier
 * popup first. cancel dismisses the popup and clears it. getContentView exposes the current
 * content so it can be filled after showing.
 */
package com.melvavex.android.widget.informer;

import android.content.Context;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.melvavex.R;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.informer.IInformer;

public abstract class PopupInformer implements IInformer {

	public PopupWindow mPopView;
	private boolean mIsShowing = false;
	private Context mCxt;
	private final int mContentLayoutRes;
	private final View mParent;

	public PopupInformer(Context cxt, View parent, int viewRes) {
		this.mCxt = cxt;
		this.mContentLayoutRes = viewRes;
		this.mParent = parent;
	}

	@Override
	public void show() {
		// Inflated with no parent, so the resource's root layout params are ignored and the
		// popup's own width and height set below decide the size.
		View mContentView = LayoutInflater.from(mCxt).inflate(mContentLayoutRes,
				null);
		mPopView = buildUp(mContentView);
		// Not focusable, so focus and key input stay with the window underneath.
		mPopView.setFocusable(false);

		int height  = mContentView.getResources().getDimensionPixelSize(R.dimen.footer_tip_height);

		Display display = ((WindowManager)mCxt.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay();

		if (display.getWidth() > display.getHeight()) {
		}

		mPopView.setAnimationStyle(android.R.style.Animation_Dialog);
		// Width follows the display's current width, so the popup spans the screen in either
		// orientation.
		mPopView.setWidth(display.getWidth());
		mPopView.setHeight(height);
		// TODO verify offset of different screen
        try {
            // Gravity.BOTTOM with zero offsets anchors the popup to the bottom edge of the window
            // holding mParent.
            mPopView.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
        } catch (Exception e) {
            ErrorManager.fireUnExpectedError(e);
        }
		mIsShowing = true;
	}

	public View getContentView() {
		// Null before the first show and after cancel.
		return mPopView == null ? null : mPopView.getContentView();
	}

	@Override
	public void setText(String text) {

	}

	@Override
	public boolean isShown() {
		return mIsShowing;
	}

	@Override
	public void cancel() {
		mIsShowing = false;
		if (mPopView != null) {
			if (mPopView.isShowing())
				mPopView.dismiss();
			mPopView = null;
		}
	}

	private void cleanUp() {
		mIsShowing = false;
		if (mPopView != null) {
			if (mPopView.isShowing())
				mPopView.dismiss();
			mPopView = null;
		}
	}

	/**
	 * Public, and called by show; it clears any earlier popup first, so calling it directly also
	 * hides whatever is showing.
	 */
	public PopupWindow buildUp(View content) {
		cleanUp();

		mParent.getWidth();

		PopupWindow pop = new PopupWindow(content);
		return pop;
	}

}
