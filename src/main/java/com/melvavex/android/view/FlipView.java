package com.melvavex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;

/**
 * Shows the pages of an {@link Adapter} one at a time: a fling to the left shows the next page, to the right the
 * previous one, a tap goes to the {@link FlipViewTapListener}. Page changes are told to the {@link FlipViewPositionListener}.
 */
public class FlipView extends FrameLayout {
	private Adapter mAdapter;
	private int mPosition = -1;
	private boolean mIsGalleryCircular = true;
	private FlipViewTapListener mTapListener;
	private FlipViewPositionListener mPositionListener;
	private GestureDetector mGestureDetector;

	public FlipView(Context context) {
		super(context);
		init();
	}

	public FlipView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mGestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return mTapListener != null && mTapListener.onTap(FlipView.this, (int) e.getX());
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (e1 == null || Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY()))
					return false;
				if (velocityX < 0)
					moveNext();
				else
					movePrevious();
				return true;
			}
		});
	}

	/** Shows the adapter's first page. */
	public void setAdapter(Adapter adapter) {
		mAdapter = adapter;
		mPosition = -1;
		if (mAdapter != null && mAdapter.getCount() > 0)
			showPage(0);
		else
			removeAllViews();
	}

	public void moveNext() {
		if (mAdapter == null)
			return;
		int count = mAdapter.getCount();
		if (mPosition + 1 < count)
			showPage(mPosition + 1);
		else if (mIsGalleryCircular && count > 1)
			showPage(0);
	}

	public void movePrevious() {
		if (mAdapter == null)
			return;
		int count = mAdapter.getCount();
		if (mPosition > 0)
			showPage(mPosition - 1);
		else if (mIsGalleryCircular && count > 1)
			showPage(count - 1);
	}

	/** Whether the last page is followed by the first (and the first preceded by the last). */
	public void setIsGalleryCircular(boolean circular) {
		mIsGalleryCircular = circular;
	}

	public void setFlipViewTapListener(FlipViewTapListener listener) {
		mTapListener = listener;
	}

	public void setFlipViewPositionListener(FlipViewPositionListener listener) {
		mPositionListener = listener;
	}

	/** Handles a touch event (also given here by the activity for touches outside the view). */
	public boolean onGalleryTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return onGalleryTouchEvent(event);
	}

	private void showPage(int position) {
		View page = mAdapter.getView(position, null, this);
		removeAllViews();
		if (page != null)
			addView(page, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		int old = mPosition;
		mPosition = position;
		if (mPositionListener != null)
			mPositionListener.onPositionChanged(old, position);
	}
}
