/*
 * Executes a single pack's action outside any processor and relays every status to the pack. When
 * a handler is given, delivery is posted through it, so the pack's reactions run on that handler's
 * thread. threadRun creates the handler on the calling thread and runs the action on a new named
 * thread.
 */
package com.melvavex.android.task.pack;

import android.os.Handler;
import android.util.Log;

import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.actor.ActionExecutor;
import com.melvavex.hiutils.task.actor.ActionStatus;
import com.melvavex.hiutils.task.actor.IActionObserver;
import com.melvavex.hiutils.utils.observer.Observable;

public class ActPackRunner {

	public static void run(ActPack<?> actPack, Handler handle){
		if (!actPack.isInitialize()) {
			actPack.initialize();
		}
		internalRun(actPack, handle);
	}
	public static void threadRun(final ActPack<?> actPack, String threadName){
		// new Handler() binds to the calling thread's Looper, so threadRun must be called from a
		// thread that has one.
		final Handler hanl = new Handler();
		Thread th = new Thread(threadName) {
			@Override
			public void run() {
				ActPackRunner.run(actPack, hanl);
				super.run();
			}
		};
		th.start();
	}
	
	protected static <T> void internalRun(final ActPack<T> actPack, final Handler handle){
		IAction<T> action = actPack.getAction();
		// A pack whose createAction returned null runs nothing and reports no status.
		if (action == null) {
			return;
		}

		ActionExecutor<T> exeor = new ActionExecutor<T>();
		IActionObserver<T> listener = new IActionObserver<T>() {

			@Override
			public void update(Observable<IAction<T>, ActionStatus<T>> observable,
					IAction<T> sender, ActionStatus<T> value) {

				presenterDoResponce(actPack, sender, value, handle);
			}
		};
		//现在执行指定的命令
		exeor.execute(action, listener);
	}

	protected static <T> void presenterDoResponce(final ActPack<T> actPack, IAction<T> sender ,  final ActionStatus<T> status, final Handler handle){
		final T value = status.Data;

		if (handle != null) {

			// This condition only logs; the status is delivered either way.
			if (value == null && sender instanceof IAction && status.Event == null) {
				Log.v("","Break here");
			}

			handle.post(new Runnable() {

				@Override
				public void run() {
					superReactionDoResponce(actPack, status);
				}
			});

		}else {
			// Without a handler, reactions run on whichever thread the executor reports from.
			superReactionDoResponce(actPack, status);
		}
	}


	protected static <T> void superReactionDoResponce(final ActPack<T> actPack,  ActionStatus<T> status){

		actPack.notifyActionStatus(null, status);
	}
	
}
