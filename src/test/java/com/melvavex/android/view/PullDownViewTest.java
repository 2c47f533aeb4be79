/*
 * Checks PullDownView's pull-to-update: a pull of three bar heights triggers the update handle and
 * holds the content one bar height down until endUpdate, a pull of one bar height springs back
 * without updating, and a pull during a running update is ignored. The view holds a ListView as
 * content, is laid out at 480 by 800, and an update handle counts the calls in mUpdates. The drag
 * helper replays touch events and lays the view out again so child positions reflect each step.
 */
package com.melvavex.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.melvavex.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullDownViewTest {
	private PullDownView mPdv;
	private int mUpdates;
	/**
	 * Pixel height of the update bar, the unit the pull distances and the held offset are measured
	 * in.
	 */
	private int mBarHeight;

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		mBarHeight = app.getResources().getDimensionPixelSize(R.dimen.updatebar_height);
		mPdv = new PullDownView(app);
		mPdv.addView(new ListView(app));
		mPdv.setUpdateHandle(new PullDownView.UpdateHandle() {
			@Override
			public void onUpdate() {
				mUpdates++;
			}
		});
		layout();
	}

	private void layout() {
		mPdv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		mPdv.layout(0, 0, 480, 800);
	}

	// drags the content down by dy pixels from near the top, then lets go
	private void drag(int dy) {
		long t = SystemClock.uptimeMillis();
		mPdv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// Four even steps toward 10 + dy; with integer division, for example a dy of 300 gives y
		// values of 85, 160, 235 and 310.
		for (int i = 1; i <= 4; i++)
			mPdv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, 10 + dy * i / 4, 0));
		// Relayout before releasing, so the view has applied the pulled offset before it handles
		// ACTION_UP.
		layout();
		mPdv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 10 + dy, 0));
		layout();
	}

	private int contentTop() {
		// Child 1 is taken as the content; its top is the current pull offset, 0 when closed.
		return mPdv.getChildAt(1).getTop();
	}

	@Test
	public void aLongPullReachesTheUpdateHandleAndEndUpdateCloses() {
		drag(3 * mBarHeight);
		assertEquals(1, mUpdates);
		assertEquals(mBarHeight, contentTop());
		mPdv.endUpdate();
		layout();
		assertEquals(0, contentTop());
	}

	@Test
	public void aShortPullFallsBackWithoutUpdate() {
		drag(mBarHeight);
		assertEquals(0, mUpdates);
		assertEquals(0, contentTop());
	}

	@Test
	public void noPullWhileUpdating() {
		// An update already running, so the following long drag must leave both the counter and
		// the offset at 0.
		mPdv.updateWithoutOffset();
		drag(3 * mBarHeight);
		assertEquals(0, mUpdates);
		assertEquals(0, contentTop());
	}
}
