package com.melvavex.aizhi.consumer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.TabActivity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.melvavex.aizhi.consumer.act.mainframe.LoadingActivity;
import com.melvavex.aizhi.consumer.service.DataDownloadService;
import com.melvavex.aizhi.consumer.service.LocationService;
import com.melvavex.aizhi.consumer.service.UpdatesScanService;
import com.melvavex.aizhi.consumer.service.VersionService;
import com.melvavex.hiicard.logic.error.ErrorHandler;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logicimp.ClientManager;
import com.melvavex.utils.GracefulThread;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

// The host's part of the app's start under Robolectric: what Android itself would do.
public class AppHost {
	/**
	 * Controllers of the services that registerServices created. end() destroys them; each
	 * registration starts from an empty list.
	 */
	private static final List<ServiceController<? extends Service>> sServices = new ArrayList<ServiceController<? extends Service>>();

	// Creates each bound service as Android would, for the very intent the app binds it by. All binders are
	// registered before any service is created, as creating one may start the app, which binds them all.
	public static void registerServices() {
		Application app = RuntimeEnvironment.getApplication();
		// Controllers from an earlier registration are dropped here without being destroyed. Only
		// end() destroys them.
		sServices.clear();
		sServices.add(bind(app, DataDownloadService.class, DataDownloadService.ACTION));
		sServices.add(bind(app, LocationService.class, LocationService.ACTION));
		sServices.add(bind(app, UpdatesScanService.class, UpdatesScanService.ACTION));
		sServices.add(bind(app, VersionService.class, VersionService.ACTION));
		for (ServiceController<? extends Service> service : sServices) {
			service.create();
		}
	}

	// Ends the app's process before the next test's app exists: its services destroyed (they stop their threads),
	// its tasks run out, no client kept. Else a thread of this app may start the next one on this closed database.
	public static void end() throws Exception {
		for (ServiceController<? extends Service> service : sServices) {
			service.destroy();
		}
		sServices.clear();
		// On Android this executor is a ThreadPoolExecutor. The cast lets end() poll its active
		// count and its queue.
		ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		// A GracefulThread that is waiting or sleeping counts as idle; only RUNNABLE or BLOCKED
		// ones hold the wait. until() idles the main looper meanwhile, so tasks that post back to
		// it can finish.
		until(() -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty() && Thread.getAllStackTraces().keySet()
				.stream().noneMatch(t -> t instanceof GracefulThread && (t.getState() == Thread.State.RUNNABLE
						|| t.getState() == Thread.State.BLOCKED)), 20000);
		forgetClient();
		// nor its error handlers, which ErrorManager keeps statically: else each refused token would also start a
		// re-login through every earlier test's app
		Field handler = ErrorManager.class.getDeclaredField("mEH");
		handler.setAccessible(true);
		handler.set(null, new ErrorHandler());
	}

	/**
	 * Clears ClientManager's static mClient, so no client of this process outlives it.
	 */
	private static void forgetClient() throws Exception {
		Field client = ClientManager.class.getDeclaredField("mClient");
		client.setAccessible(true);
		client.set(null, null);
	}

	/**
	 * Makes a bindService for exactly this intent answer with this service's binder. onBind runs
	 * here on the service object, before create() is called on it.
	 */
	private static ServiceController<? extends Service> bind(Application app, Class<? extends Service> cls, String action) {
		// The package is part of the intent the binding is matched by.
		Intent intent = new Intent(action).setPackage(app.getPackageName());
		ServiceController<? extends Service> service = Robolectric.buildService(cls, intent);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
				new ComponentName(app, cls), service.get().onBind(intent));
		return service;
	}

	// Runs the main looper until the app starts an activity of the given class, and creates it.
	public static <T extends Activity> T awaitActivity(Class<T> cls, long timeoutMs) throws InterruptedException {
		Application app = RuntimeEnvironment.getApplication();
		// Real time, as the app's own threads run in it.
		long end = System.currentTimeMillis() + timeoutMs;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Each call takes one intent off the list. Activities of other classes started
			// meanwhile are passed over and lost.
			Intent next = shadowOf(app).getNextStartedActivity();
			if (next != null && next.getComponent() != null
					&& next.getComponent().getClassName().equals(cls.getName())) {
				return Robolectric.buildActivity(cls, next).setup().get();
			}
			// Lets the app's threads run between two idles of the looper.
			Thread.sleep(20);
		}
		throw new AssertionError("no " + cls.getSimpleName() + " started");
	}

	// Runs the main looper while the app's threads work, until the condition holds.
	public static void until(BooleanSupplier condition, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		// The condition is tested before the first idle, so one that already holds returns with no
		// looper run.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
	}

	// Runs the main looper for a second, for what the app's threads post back.
	public static void settle() throws InterruptedException {
		long end = System.currentTimeMillis() + 1000;
		// True only after 1 s; the 2 s timeout leaves room. That is roughly 50 rounds of idle plus
		// a 20 ms sleep.
		until(() -> System.currentTimeMillis() > end, 2000);
	}

	// Starts the app as the launcher does and returns the loading screen.
	public static LoadingActivity launch() throws Exception {
		// a new process: no client kept from an earlier test
		forgetClient();
		// a device with its sdcard in
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		registerServices();
		Application app = RuntimeEnvironment.getApplication();
		// The app's launcher intent from its manifest. The activity built is LoadingActivity
		// whatever the intent names.
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
	}

	// Starts the current tab's activity from the tab's intent (Robolectric's TabHost hosts none).
	public static Activity currentTab(TabActivity frame) {
		Intent intent = shadowOf(shadowOf(frame.getTabHost()).getCurrentTabSpec()).getContentAsIntent();
		return Robolectric.buildActivity(classOf(intent), intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			// Throws a NullPointerException for an intent with no component.
			return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		}
		catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	// Drags the view down past its pull-down bar and lets go.
	public static void pull(View v) {
		// All four events share one down time, making them one gesture.
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 5 }, { MotionEvent.ACTION_MOVE, 300 },
				{ MotionEvent.ACTION_MOVE, 700 }, { MotionEvent.ACTION_UP, 700 } }) {
			// x stays at 10 while y goes 5 → 300 → 700, and the finger lifts at 700. The last
			// argument is metaState 0.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 10, e[1], 0));
		}
	}

	// The text view showing the text, in the view's tree.
	public static View find(View v, String text) {
		// The whole text must match. Depth first, a parent before its children, the first match
		// wins; null when none matches.
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View f = find(((ViewGroup) v).getChildAt(i), text);
			if (f != null) {
				return f;
			}
		}
		return null;
	}

	// The texts of the visible views of an activity, in layout order.
	public static String screen(Activity activity) {
		StringBuilder sb = new StringBuilder("== " + activity.getClass().getSimpleName() + "\n");
		texts(activity.getWindow().getDecorView(), sb, "  ");
		return sb.toString();
	}

	private static void texts(View v, StringBuilder sb, String indent) {
		// A view that is not VISIBLE is skipped with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(indent).append(((TextView) v).getText()).append('\n');
		}
		// Rows are built fresh through getView(i, null, list), so rows not laid out yet still
		// show. The list's own child views are not walked.
		if (v instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) v;
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				sb.append(indent).append("row ").append(i).append(":\n");
				texts(list.getAdapter().getView(i, null, list), sb, indent + "  ");
			}
		}
		else if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), sb, indent);
			}
		}
	}
}
