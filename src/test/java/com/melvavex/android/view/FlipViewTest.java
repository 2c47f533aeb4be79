/*
 * Checks FlipView's paging over a three-item adapter: moving by calls, with and without circular
 * mode, and moving by a leftward fling. A position listener records each change as "old>new" in
 * mMoves, so a test can assert both the visible page and the exact sequence of moves. Each test
 * starts from a fresh view built in setUp.
 */
package com.melvavex.android.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FlipViewTest {
	private FlipView mFv;
	/**
	 * Shared log of position changes, read by the assertion on the full sequence of moves.
	 */
	private final List<String> mMoves = new ArrayList<String>();

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		mFv = new FlipView(app);
		mFv.setFlipViewPositionListener(new FlipViewPositionListener() {
			@Override
			public void onPositionChanged(int oldPosition, int newPosition) {
				mMoves.add(oldPosition + ">" + newPosition);
			}
		});
		mFv.setAdapter(new ArrayAdapter<String>(app, android.R.layout.simple_list_item_1, new String[] { "a", "b", "c" }));
	}

	/**
	 * The page is read from the first child's text, so it assumes the current page is child 0 and
	 * is a TextView from simple_list_item_1.
	 */
	private String page() {
		return ((TextView) mFv.getChildAt(0)).getText().toString();
	}

	@Test
	public void movesPageByPageAndStopsAtTheEndsWhenNotCircular() {
		mFv.setIsGalleryCircular(false);
		assertEquals("a", page());
		// Three moves from "a" reach "c" after two; the third move at the end adds no listener
		// entry, as the expected list shows.
		mFv.moveNext();
		mFv.moveNext();
		mFv.moveNext();
		assertEquals("c", page());
		mFv.movePrevious();
		assertEquals("b", page());
		// The list opens with -1>0, recorded before any move, so a change reported from no
		// position counts as part of the expected sequence.
		assertEquals("[-1>0, 0>1, 1>2, 2>1]", mMoves.toString());
	}

	@Test
	public void circularWrapsAround() {
		mFv.setIsGalleryCircular(true);
		// From "a", moving back wraps to the last page, and moving on from there wraps to the
		// first.
		mFv.movePrevious();
		assertEquals("c", page());
		mFv.moveNext();
		assertEquals("a", page());
	}

	@Test
	public void flingToTheLeftShowsTheNextPage() {
		long t = SystemClock.uptimeMillis();
		// All events share downTime t; x drops from 300 to 50 in 30 ms at a fixed y, a leftward
		// swipe that should advance one page.
		mFv.onGalleryTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
		mFv.onGalleryTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 100, 0));
		mFv.onGalleryTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, 100, 0));
		mFv.onGalleryTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, 100, 0));
		assertEquals("b", page());
	}
}
