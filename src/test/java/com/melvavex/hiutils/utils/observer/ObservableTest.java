/*
 * Checks the observer list by having each observer append "name:value" to a shared list and
 * comparing the joined list in one assertion, so both which observers ran and in what order are
 * tested. The cases cover a duplicate add followed by a remove, an observer that detaches itself
 * during a notify, and the preAdd/postRemove hooks firing only when the list really changes.
 */
package com.melvavex.hiutils.utils.observer;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// Observable is the NodeList the services and screens listen through.
@RunWith(RobolectricTestRunner.class)
public class ObservableTest {

	/**
	 * Each test gives its observers distinct names, so the recorded order shows which one ran at
	 * each notify.
	 */
	private static IObserver<Object, String> recorder(final List<String> seen, final String name) {
		return new IObserver<Object, String>() {
			@Override
			public void update(Observable<Object, String> observable, Object sender, String value) {
				seen.add(name + ":" + value);
			}
		};
	}

	@Test
	public void addedObserversAreNotifiedUntilRemoved() {
		List<String> seen = new ArrayList<String>();
		Observable<Object, String> obs = new Observable<Object, String>();
		IObserver<Object, String> a = recorder(seen, "a");
		IObserver<Object, String> b = recorder(seen, "b");
		// an observer added twice is kept once
		obs.add(a).add(b).add(a);
		obs.notifyObservers(null, "1");
		obs.remove(a);
		obs.notifyObservers(null, "2");
		// a hears only "1" and b hears both values, so the single remove undoes the doubled add
		// and leaves a count of 1.
		assertEquals("[a:1, b:1, b:2]", seen.toString());
		assertEquals(1, obs.count());
	}

	@Test
	public void selfDetachingObserverIsRemovedAfterTheNotify() {
		final List<String> seen = new ArrayList<String>();
		Observable<Object, String> obs = new Observable<Object, String>();
		obs.add(new SelfDetachObserver<Object, String>() {
			@Override
			public void internalUpdate(Observable<Object, String> observable, Object sender, String value) {
				seen.add("once:" + value);
			}

			@Override
			public boolean shallDetach(Object sender, String value, int updatedTimes) {
				// Returning true on every update makes it leave after its first call, so "2" never
				// reaches it.
				return true;
			}
		});
		obs.add(recorder(seen, "b"));
		obs.notifyObservers(null, "1");
		obs.notifyObservers(null, "2");
		// the observer after the detaching one still got the first value
		assertEquals("[once:1, b:1, b:2]", seen.toString());
	}

	@Test
	public void hooksSeeTheCountBeforeAddAndAfterRemove() {
		// as OrientationMaster: obtain on the first observer, release after the last
		final List<String> events = new ArrayList<String>();
		Observable<Object, String> obs = new Observable<Object, String>() {
			@Override
			public void preAdd(IObserver<Object, String> node) {
				events.add("add@" + count());
			}

			@Override
			public void postRemove(IObserver<Object, String> node) {
				events.add("remove@" + count());
			}
		};
		IObserver<Object, String> a = recorder(new ArrayList<String>(), "a");
		// The second add of the same observer is ignored, so preAdd runs once, seeing a count of 0
		// before the add.
		obs.add(a).add(a);
		obs.remove(a);
		// Removing an observer that is already gone must not run postRemove again; the one call
		// that did run saw a count of 0 after the remove.
		obs.remove(a);
		assertEquals("[add@0, remove@0]", events.toString());
	}
}
