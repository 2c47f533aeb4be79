/*
 * Walks the generated R.layout and R.anim field lists by reflection and loads each resource under
 * the platform's plain theme. Each failure is collected as its field name and exception text
 * instead of stopping the test. One assertion at the end then names every broken resource at once.
 */
package com.melvavex.aizhi.consumer;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

// Every layout inflates (the custom views it names exist and build) and every animation loads.
@RunWith(RobolectricTestRunner.class)
@Config(application = ClientApp.class)
public class ResourcesTest {

	@Test
	public void layoutsInflateAndAnimationsLoad() throws Exception {
		ContextThemeWrapper cxt = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), android.R.style.Theme);
		List<String> bad = new ArrayList<>();
		for (Field f : R.layout.class.getFields()) {
			try {
				// Inflating into a FrameLayout with attachToRoot true gives the layout's root a
				// real parent to take its layout params from; only RuntimeException is caught, so
				// a reflection failure still fails the test.
				LayoutInflater.from(cxt).inflate(f.getInt(null), new FrameLayout(cxt), true);
			} catch (RuntimeException e) {
				bad.add(f.getName() + ": " + e);
			}
		}
		for (Field f : R.anim.class.getFields()) {
			try {
				// progress_h is the drawable of progress dialogs, the others are view animations
				if (f.getInt(null) == R.anim.progress_h)
					cxt.getResources().getDrawable(R.anim.progress_h, cxt.getTheme());
				else
					AnimationUtils.loadAnimation(cxt, f.getInt(null));
			} catch (RuntimeException e) {
				bad.add(f.getName() + ": " + e);
			}
		}
		// An empty ArrayList prints as "[]", so on failure the assertion message lists each bad
		// resource with its error.
		assertEquals("[]", bad.toString());
	}
}
