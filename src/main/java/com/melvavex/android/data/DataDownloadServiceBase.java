/*
 * Android service that runs download tasks one at a time on a single background thread and
 * broadcasts their progress to observers. Callers bind through MyBinder and queue batches with
 * addTasks, optionally wrapped in start and end marker tasks. The worker takes each task from the
 * blocking queue in order and runs it. Each step updates one status object owned by the worker,
 * and observers receive a clone at each change, so a snapshot they hold does not change
 * afterwards. The worker starts in onCreate and is asked to quit in onDestroy.
 */
package com.melvavex.android.data;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.melvavex.android.data.tasks.DTaskSignal;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;
import com.melvavex.utils.GracefulThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class DataDownloadServiceBase extends Service
{
	private static final String TAG = "DataDownloadServiceBase";

	// Blocking queue: the worker thread waits in take() until a task is added
	private BlockingQueue<DTask> mTaskQueue = new LinkedBlockingQueue<DTask>();

	private GracefulThread mTaskThread;

	private final IBinder mBinder = new MyBinder();

	public class MyBinder extends Binder
	{
		public DataDownloadServiceBase getService()
		{
			return DataDownloadServiceBase.this;
		}
	}

	private final DataDownloadStatus mCurrentStatus = new DataDownloadStatus();

	private final Observable<Object, DataDownloadStatus> mListenPort = new Observable<Object, DataDownloadStatus>()
	{
		@Override
		public void preAdd(IObserver<Object, DataDownloadStatus> node) 
		{  
			// Runs the service's attach hook before the observer is added; postRemove below runs
			// the detach hook after removal.
			DataDownloadServiceBase.this.onObserverAttach();
			super.preAdd(node);
		}
  
		@Override
		public void postRemove(IObserver<Object, DataDownloadStatus> node) 
		{
			DataDownloadServiceBase.this.onObserverDetach();
			super.postRemove(node);
		}
	};

	private void addTask(DTask msg)
	{
		mTaskQueue.add(msg);
	}

	/**
	 * An empty batch queues nothing, not even markers, so observers see no start and end pair for
	 * it. Otherwise the queue gets the start marker, then each task in order, then the end marker.
	 */
	public void addTasks(DTasks msgs, boolean appendStartNode, boolean appendEndNode)
	{
		if (msgs.count() == 0)
		{
			return;
		}

		if (appendStartNode)
		{
			addStartNodeTask();
		}

		for (DTask it : msgs.iterator())
		{
			addTask(it);
		}

		if (appendEndNode)
		{
			addEndNodeTask();
		}
	}

	private void addStartNodeTask()
	{
		DTask task = new DTaskSignal(DDType.TYPE_START_NODE);
		addTask(task);
	}

	private void addEndNodeTask()
	{
		DTask task = new DTaskSignal(DDType.TYPE_END_NODE);
		addTask(task);
	}

	public DataDownloadStatus getCurrentStatus()
	{
		// Returns a copy, so callers never hold the object that the worker thread keeps changing.
		return mCurrentStatus.clone();
	}

	private void startService()
	{
		mTaskThread = new GracefulThread("DataDownload")
		{
			@Override
			public void loopTask()
				throws InterruptedException
			{
				// take() blocks this thread while the queue is empty, then the task runs on this
				// same thread.
				DTask msg = mTaskQueue.take();
				DataDownloadServiceBase.this.doSendDownloadMsg(msg);
			}

			@Override
			protected void onFinish()
			{
				// Clearing the field makes endService skip the quit call once the thread has
				// ended.
				mTaskThread = null;
				super.onFinish();
			}
		};
		mTaskThread.start();
	}

	private void endService()
	{
		if (mTaskThread != null)
		{
			mTaskThread.gracefulQuit();
		}
	}

	public Observable<Object, DataDownloadStatus> getListenPort()
	{
		return mListenPort;
	}

	private void onObserverAttach()
	{

	}

	private void onObserverDetach()
	{

	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Log.d(TAG, "onBind");
		return mBinder;
	}

	@Override
	public void onCreate()
	{
		// Starts the worker so tasks run as soon as they are queued.
		startService();

		super.onCreate(); 
		Log.d(TAG, "onCreate");
	}

	public void notifyStatus()
	{
		mListenPort.notifyObservers(this, mCurrentStatus.clone());
	}

	/**
	 * Runs one task and publishes its progress. Markers report SUCCESS at once and do nothing
	 * else. A real task reports START and then runs. RUNNING is set but never sent. After the run,
	 * FAILED is sent if the RpcError holds an error, otherwise SUCCESS, and then the status
	 * resets.
	 */
	protected void doSendDownloadMsg(DTask msg)
	{
		DDType dataType = msg.type();
		if (dataType == DDType.TYPE_START_NODE || dataType == DDType.TYPE_END_NODE)
		{
			// Unlike a real task, a marker leaves the status in place, so it stays as the marker
			// with SUCCESS until the next item.
			mCurrentStatus.Task = msg;
			mCurrentStatus.Status = DDStatus.STATUS_SUCCESS;
			mListenPort.notifyObservers(this, mCurrentStatus.clone());
			return;
		}

		mCurrentStatus.Task = msg;
		mCurrentStatus.Status = DDStatus.STATUS_START;
		mListenPort.notifyObservers(this, mCurrentStatus.clone());

		mCurrentStatus.Status = DDStatus.STATUS_RUNNING;
		RpcError error = new RpcError();
		switch (dataType)
		{
			case TYPE_TASK:
			{
				msg.run(error);

				boolean fail = error.hasError();
				if (fail)
				{
					mCurrentStatus.Status = DDStatus.STATUS_FAILED;
				}
				else
				{
					mCurrentStatus.Status = DDStatus.STATUS_SUCCESS;
				}
				mListenPort.notifyObservers(this, mCurrentStatus.clone());

				// Resets the status so that getCurrentStatus reports no task between runs.
				mCurrentStatus.Task = null;
				mCurrentStatus.Status = DDStatus.STATUS_NONE;
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void onDestroy()
	{
		endService();
		super.onDestroy();

	}
}
