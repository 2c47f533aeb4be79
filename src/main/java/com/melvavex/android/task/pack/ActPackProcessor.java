/*
 * Runs a list of action packs one after another on a background task and routes each status back
 * to its owning pack on the main thread. Packs are keyed by insertion index and initialized when
 * added. Each execution creates a fresh ProcessAsyncTask, cancelling any earlier one, and the task
 * walks the indices in order, giving each action its own executor. Each status is wrapped with its
 * pack index, published as progress and delivered through that pack's notifyActionStatus in
 * onProgressUpdate; the reaction router is attached as a second observer of every action.
 * mTaskFree and mExecuted record whether a task is running and whether one has completed.
 */
package com.melvavex.android.task.pack;

import android.os.Handler;
import android.os.Message;

import com.melvavex.android.NamedAsyncTask;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.task.TEvent;
import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.actor.ActionExecutor;
import com.melvavex.hiutils.task.actor.ActionStatus;
import com.melvavex.hiutils.task.actor.IActionObserver;
import com.melvavex.hiutils.task.reaction.ReactionRouter;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;
import com.melvavex.hiutils.utils.observer.ObserverHub;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

public class ActPackProcessor {

	private ProcessAsyncTask mProcessAsyncTask;

	/**
	 * Keys run from 0 to n-1 in insertion order, and doInBackgroundInt relies on this to fetch
	 * packs by index; clear resets the map so the next add starts at 0.
	 */
	private Map<Integer, ActPack<?>> mMap;

	private static final int EXECUTE_CODE = 0x00;
	private static final int CANCEL_CODE = 0x01;
	private ProcessHandler mHandler;

	private boolean mTaskFree;
	private boolean mExecuted;


	private ReactionRouter mReactionRouter;
	private final String mName;

	public ActPackProcessor(String name) {
		mMap = new HashMap<Integer, ActPack<?>>();
		mHandler = new ProcessHandler();
		mTaskFree = true;
		mExecuted = false;

		mName = name;
	}

	public static ActPackProcessor newInstance(String name) {
		ActPackProcessor ins = new ActPackProcessor(name);
		return ins;
	}

	public static ActPackProcessor newInstance(ActPack<?> proc, String name) {
		ActPackProcessor ins = newInstance(name).add(proc);
		return ins;
	}

	public ActPackProcessor setReactionDispatcher(ReactionRouter router) {
		mReactionRouter = router;
		return this;
	}

	public ActPackProcessor add(ActPack<?> proc) {
		if (proc != null) {
			if (!proc.isInitialize()) {
				proc.initialize();
			}

			// Entries are only ever removed by clear, so the current size is the next free index;
			// after two adds, the third pack gets key 2.
			Integer id = mMap.size();
			mMap.put(id, proc);
		}
		return this;
	}

	public ActPackProcessor clear() {
		mMap.clear();
		return this;
	}

	public ActPackProcessor set(ActPack<?> proc) {
		clear();
		return add(proc);
	}

	/**
	 * If a task is running and not cancelled, this blocks the calling thread until that task
	 * finishes. Errors while waiting are reported, and a new run starts anyway.
	 */
	public void preemptExecute() {

		if (!mTaskFree && !mProcessAsyncTask.isCancelled()) {
			try {

				mProcessAsyncTask.get();
			} catch (InterruptedException e) {
				ErrorManager.fireUnExpectedError(e);
			} catch (ExecutionException e) {
				ErrorManager.fireUnExpectedError(e);
			}
		}

		internalExecuteTask();
	}

	/**
	 * Does nothing while a task has started but has not yet finished or been cancelled.
	 */
	public void executeIfFree() {

		if (!mTaskFree ) {
			return;
		}

		internalExecuteTask();
	}

	/**
	 * mExecuted becomes true only when a task reaches onPostExecute, so after a cancelled run this
	 * still executes.
	 */
	public void executeIfHavent() {

		if (mExecuted ) {
			return;
		}
		
		internalExecuteTask();
	}

	public void executeCancel() {
		internalCancelTask();
	}

	/**
	 * ProcessHandler is built in the constructor, so the message is handled on the looper of the
	 * thread that constructed this processor.
	 */
	public void executeOnHandler() {

		Message msg = new Message();
		msg.what = EXECUTE_CODE;
		mHandler.sendMessage(msg);
	}

	public void cancelOnHandler() {

		Message msg = new Message();
		msg.what = CANCEL_CODE;
		mHandler.sendMessage(msg);
	}


	private void internalExecuteTask() {

		// The earlier task is cancelled with interruption before it is replaced; its later
		// onCancelled then sees a different current task and leaves mTaskFree alone.
		if (mProcessAsyncTask != null) {
			//上一个操作还未执行完毕，现在需要执行新的task。已防止点击多次异常，这里主动清除之前的。
			if (!mProcessAsyncTask.isCancelled()) {
				mProcessAsyncTask.cancel(true);
			}
		}

		mProcessAsyncTask = null;
		mProcessAsyncTask = new ProcessAsyncTask(mName);
		mProcessAsyncTask.execute();
	}

	private void internalCancelTask() {
		if ( mProcessAsyncTask != null ) {

			if (!mProcessAsyncTask.isCancelled()) {
				mProcessAsyncTask.cancel(true);
			}
		}
	}

	/**
	 * Tags a status with its pack index so the main-thread side can find the pack it belongs to.
	 */
	class PParam<T> {

		public PParam(Integer id, ActionStatus<T> ss) {
			ID = id;
			Status = ss;
		}

		public Integer ID;
		public ActionStatus<T> Status;
		@Override
		public String toString() {
			return "[ID="+String.valueOf(ID)+"]"+Status.toString();
		}
	}

	private class ProcessAsyncTask extends NamedAsyncTask<Void, Object, Void> {//Object一般会是 PParam


		public ProcessAsyncTask(String name) {
			super(name);

			// The task listens to its own speaker, turning each wrapped status into one
			// publishProgress call.
			mStatusSpeaker.add(mStatusListener);
		}

		private final Observable<IAction<?>, PParam> mStatusSpeaker = new Observable<IAction<?>, PParam>();
		private final IObserver<IAction<?>, PParam> mStatusListener = 
				new IObserver<IAction<?>,  PParam>(){

			@Override
			public void update(Observable<IAction<?>, PParam> observable,
					IAction<?> sender, PParam value) {

				publishProgress(value);
			}};

		@Override
		protected void onPreExecute() {
			mTaskFree = false;
			super.onPreExecute();
		}

		@Override
		protected Void doInBackgroundInt(Void... params) {

			// The size is read once, so packs added during the run are not executed by this task.
			final int size = mMap.size();
			for (int i = 0; i < size; i++) {
				
				final ActPack<?> proc = mMap.get(i);
				final IAction<?> cmd = proc.getAction();
				covertParamExecute(cmd, i);
			}

			return null;
		}

		private <T> void covertParamExecute(final IAction<T> action, final int id){

			//先判断是否任务拦截。
			if (!action.shallExecute()) { return ;}

			IActionObserver<T> listener = new IActionObserver<T>() {

				@Override
				public void update(
						Observable<IAction<T>, ActionStatus<T>> observable,
						IAction<T> sender, ActionStatus<T> value) {
					//sender一般会是参数action，除非为了适配StatusBreaker做的转换的action。
					if (sender == action) {
						if (value.Event == TEvent.Start) {
							// On the Start event, the sender's debugShallBreak hook runs before
							// the status is forwarded.
							sender.debugShallBreak();
						}
						
						//doInBackground参数是Status类型的，通过Progress做数据传递。为了区分status，要加上id信息。
						PParam<T> p = new PParam<T>(id, value);
						mStatusSpeaker.notifyObservers(action, p);
					}
				}
			};

			// The hub hands each status both to the progress-forwarding listener and to the router
			// set through setReactionDispatcher.
			ObserverHub<IAction<T>, ActionStatus<T>> dualListener = 
					new ObserverHub<IAction<T>, ActionStatus<T>>();
			dualListener.add(listener);
			dualListener.add(mReactionRouter);

			//本次执行需要独立的执行器，因为同一Presenter执行的异步命令，需要在不同的执行器中正确标记操作的Running状态。
			ActionExecutor<T> actor = new ActionExecutor<T>();
			//现在执行指定的命令
			actor.execute(action, dualListener);
		}

		@Override
		protected void onProgressUpdate(Object... values) {

			//本方法运行在UI主线程中
			final PParam<?> progress = (PParam<?>) values[0];

			handleProgress(progress);

			super.onProgressUpdate(values);
		}

		@SuppressWarnings("unchecked")
		private <T> void handleProgress(PParam<T> progress){

			Integer index = progress.ID;
			// The unchecked cast holds because the status came from this same pack's action,
			// matched by index.
			ActPack<T> proc = (ActPack<T>) mMap.get(index);
			proc.notifyActionStatus(null, progress.Status);
		}

		@Override
		protected void onPostExecute(Void result) {

			// Marks a completed run, which executeIfHavent checks.
			mTaskFree = true;
			mExecuted = true;
			super.onPostExecute(result);
		}

		@Override
		protected void onCancelled() {
			// A replaced task's cancellation can arrive after a newer task is assigned; this
			// identity check stops it from marking the newer, still-running task as free.
			if (mProcessAsyncTask == this) {
				mTaskFree = true;
			}
			super.onCancelled();
		}
	}

	private class ProcessHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {

			case EXECUTE_CODE:
				if (ActPackProcessor.this != null) {
					ActPackProcessor.this.internalExecuteTask();
				}
				break;

			case CANCEL_CODE:
				ActPackProcessor.this.internalCancelTask();
				break;

			default:
				break;

			}

			super.handleMessage(msg);
		}
	}
}
