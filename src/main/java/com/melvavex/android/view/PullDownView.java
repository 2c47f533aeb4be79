package com.melvavex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavex.R;

/**
 * Pull-to-refresh container of one content view (a list, a scroll view...). When the content is at its top, dragging it
 * down shows the update bar above it; released past the bar's height, the {@link UpdateHandle} is asked to update.
 * {@link #update()} / {@link #endUpdate()} show and hide the "refreshing" bar.
 */
public class PullDownView extends FrameLayout {

	public interface UpdateHandle {
		void onUpdate();
	}

	private static final int STATE_CLOSE = 0;
	private static final int STATE_PULL = 1;
	private static final int STATE_RELEASE = 2;
	private static final int STATE_UPDATE = 3;

	private View mBar;
	private ImageView mArrow;
	private View mProgress;
	private TextView mLabel;
	private Animation mRotateUp;
	private Animation mRotateDown;
	private int mBarHeight;
	private int mTouchSlop;

	private int mState = STATE_CLOSE;
	// how far the content is pulled down
	private int mOffset;
	private float mDownY;
	private UpdateHandle mUpdateHandle;

	public PullDownView(Context context) {
		super(context);
		init();
	}

	public PullDownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		Context cxt = getContext();
		mBarHeight = getResources().getDimensionPixelSize(R.dimen.updatebar_height);
		mTouchSlop = ViewConfiguration.get(cxt).getScaledTouchSlop();
		mRotateUp = AnimationUtils.loadAnimation(cxt, R.anim.rotate_up);
		mRotateDown = AnimationUtils.loadAnimation(cxt, R.anim.rotate_down);

		// the bar is child 0, the content (from the layout) comes after it
		mBar = LayoutInflater.from(cxt).inflate(R.layout.vw_update_bar, this, false);
		mArrow = (ImageView) mBar.findViewById(R.id.updatebar_arrow);
		mProgress = mBar.findViewById(R.id.progress);
		mLabel = (TextView) mBar.findViewById(R.id.updatebar_label);
		addView(mBar, new LayoutParams(LayoutParams.MATCH_PARENT, mBarHeight));
	}

	public void setUpdateHandle(UpdateHandle handle) {
		mUpdateHandle = handle;
	}

	/** Shows the refreshing bar. */
	public void update() {
		setState(STATE_UPDATE);
		setOffset(mBarHeight);
	}

	/** Refreshing state (no pull meanwhile) without bringing the bar in. */
	public void updateWithoutOffset() {
		setState(STATE_UPDATE);
	}

	/** Hides the bar. */
	public void endUpdate() {
		setState(STATE_CLOSE);
		setOffset(0);
	}

	/** The view that is pulled. */
	View getContentView() {
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			View content = getContentView();
			boolean atTop = content == null || !content.canScrollVertically(-1);
			if (mState != STATE_UPDATE && atTop && ev.getY() - mDownY > mTouchSlop)
				return true;
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mState != STATE_UPDATE) {
				// the content follows half the finger's way
				setOffset(Math.max(0, (int) ((ev.getY() - mDownY) / 2)));
				setState(mOffset == 0 ? STATE_CLOSE : mOffset < mBarHeight ? STATE_PULL : STATE_RELEASE);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mState == STATE_RELEASE && ev.getAction() == MotionEvent.ACTION_UP && mUpdateHandle != null) {
				update();
				mUpdateHandle.onUpdate();
			} else if (mState != STATE_UPDATE) {
				endUpdate();
			}
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		mBar.layout(0, mOffset - mBarHeight, width, mOffset);
		for (int i = 1; i < getChildCount(); i++)
			getChildAt(i).layout(0, mOffset, width, mOffset + height);
	}

	private void setOffset(int offset) {
		if (offset != mOffset) {
			mOffset = offset;
			requestLayout();
		}
	}

	private void setState(int state) {
		if (state == mState)
			return;
		int old = mState;
		mState = state;
		switch (state) {
		case STATE_RELEASE:
			mLabel.setText(R.string.pull_to_refresh_release_label);
			mArrow.startAnimation(mRotateUp);
			break;
		case STATE_UPDATE:
			mLabel.setText(R.string.pull_to_refresh_refreshing_label);
			mArrow.clearAnimation();
			mArrow.setVisibility(View.INVISIBLE);
			mProgress.setVisibility(View.VISIBLE);
			break;
		default:
			mLabel.setText(R.string.pull_to_refresh_pull_label);
			mProgress.setVisibility(View.GONE);
			mArrow.setVisibility(View.VISIBLE);
			if (old == STATE_RELEASE)
				mArrow.startAnimation(mRotateDown);
			else
				mArrow.clearAnimation();
			break;
		}
	}
}
