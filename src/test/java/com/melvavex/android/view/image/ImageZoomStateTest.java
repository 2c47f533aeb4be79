/*
 * Checks three ImageZoomState rules: the zoom is held between MIN_ZOOM and MAX_ZOOM, the pan is
 * held between 0 and 1 on each axis, and a zoom change reaches a registered Observer.
 */
package com.melvavex.android.view.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Observable;
import java.util.Observer;

import org.junit.Test;

public class ImageZoomStateTest {

	@Test
	public void zoomStaysWithinItsLimits() {
		ImageZoomState st = new ImageZoomState();
		// The initial zoom minus 0.25 is expected to land exactly on MIN_ZOOM, so the initial zoom
		// is at most 0.25 above the minimum.
		st.setmZoom(st.getmZoom() - 0.25f);
		assertEquals(ImageZoomState.MIN_ZOOM, st.getmZoom(), 0f);
		st.setmZoom(2.5f);
		assertEquals(2.5f, st.getmZoom(), 0f);
		st.setmZoom(100f);
		assertEquals(ImageZoomState.MAX_ZOOM, st.getmZoom(), 0f);
	}

	@Test
	public void panStaysWithinThePicture() {
		ImageZoomState st = new ImageZoomState();
		st.setPan(-0.5f, 1.5f);
		assertEquals(0f, st.getPanX(), 0f);
		assertEquals(1f, st.getPanY(), 0f);
	}

	@Test
	public void aZoomChangeReachesTheObservers() {
		ImageZoomState st = new ImageZoomState();
		// A one-element final array lets the anonymous observer set a flag that the test can read
		// afterwards.
		final boolean[] told = new boolean[1];
		st.addObserver(new Observer() {
			@Override
			public void update(Observable o, Object arg) {
				told[0] = true;
			}
		});
		st.setmZoom(2f);
		// The test calls notifyObservers itself after the change, so it checks delivery through
		// that call, not whether setmZoom notifies on its own.
		st.notifyObservers();
		assertTrue(told[0]);
	}
}
