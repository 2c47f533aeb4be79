/*
 * Informer that covers a target ImageView with a non-focusable PopupWindow of the same size, whose
 * background is the platform horizontal progress drawable. Each show rebuilds the popup from the
 * target's current size; cancel dismisses the popup and drops it. isShown reports a flag instead
 * of querying the popup.
 */
package com.melvavex.android.widget.informer;

import android.content.Context;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.informer.IInformer;

public class FloatViewInformer implements IInformer {

	private PopupWindow mCover;
	private boolean mIsShowing = false;
	private Context mCxt;
	private ImageView mTarget;

	public FloatViewInformer(Context cxt, ImageView target) {
		this.mCxt = cxt;
		this.mTarget = target;
	}

	@Override
	public void show() {
		buildUp();
		int h = mTarget.getHeight();
        // TODO verify offset of different screen
        try {
		    // A drop-down sits below the target, so shifting it up by the target's height places
		    // it exactly over the target; for a 48 px target, -48 moves it back up 48 px.
		    mCover.showAsDropDown(mTarget, 0, -h);
        }catch(Exception e) {
            ErrorManager.fireUnExpectedError(e);
        }
		mIsShowing = true;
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
		// The flag is cleared before dismissing, so isShown reports false even when no popup was
		// built.
		mIsShowing = false;
		if (mCover != null) {
			if (mCover.isShowing())
				mCover.dismiss();
			mCover = null;
		}
	}

	private void cleanUp() {
		mIsShowing = false;
		if (mCover != null) {
			if (mCover.isShowing())
				mCover.dismiss();
		}
		mCover = null;
	}

	public void buildUp() {
		cleanUp();

		// The size is read at call time; before the target is laid out, both values are 0.
		int w = mTarget.getWidth();
		int h = mTarget.getHeight();

		ImageView civ = new ImageView(mCxt);
		civ.setBackgroundResource(android.R.drawable.progress_horizontal);

		mCover = new PopupWindow(civ, w, h, false);
		mCover.setContentView(civ);
		mCover.setAnimationStyle(android.R.style.Animation_Dialog);
	}

}
