/*
 * Runs a one-shot inactivity timeout on a single daemon scheduler thread: after the set number of
 * seconds it runs the finish listener, and an optional callback gets a tick each second.
 * Construction starts the countdown at once, and each interact() call cancels both pending tasks
 * and starts them again from zero, so activity pushes the timeout back. cancel() stops the tasks
 * but keeps the executor, and shutdown() also shuts the executor down.
 */
package com.melvavex.android.utils;

import com.melvavex.android.FinishListener;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactiveTimer {
	
    private final ScheduledExecutorService mScheduleExecutor;
    private final FinishListener mFinishListener;
    private final int mFinishDelaySeconds;
    private OnSecondCallback mSecondUpdate;
    private ScheduledFuture<?> mFutureTask;
    private ScheduledFuture<?> mPeriodTask;

    public InactiveTimer(FinishListener finishListener, int delayInSeconds, OnSecondCallback whenSecond) {
      // The factory marks the thread as a daemon, so a pending timeout does not keep the JVM
      // alive; the listener and callback run on this thread, not the caller's.
      mScheduleExecutor = Executors.newSingleThreadScheduledExecutor(new DaemonThreadFactory());
      mFutureTask = null;
      mPeriodTask = null;
      mFinishListener = finishListener;
      mFinishDelaySeconds = delayInSeconds;
      mSecondUpdate = whenSecond;
      interact();
    }
    
    public interface OnSecondCallback
    {
    	void onSecond(int totalSeconds, int passedSeconds);
    }

    public InactiveTimer(FinishListener finishListener) {
      // The default timeout is 5 * 60 = 300 seconds, with no per-second callback.
      this(finishListener, 5 * 60, null);
    }

    public void interact() {
      cancel();
      mFutureTask =
          mScheduleExecutor.schedule(mFinishListener, mFinishDelaySeconds, TimeUnit.SECONDS);
      if(mSecondUpdate != null)
      {
          final Runnable secondTask = new Runnable() {
          	int total = mFinishDelaySeconds;
          	int passed = 0;
			@Override
			public void run() {
				mSecondUpdate.onSecond(total, passed);
				++passed;
			}
          	
          };
      
          // An initial delay of 0 makes the first tick arrive at once with passed 0, then one each
          // second; passed lives in this new task, so every interact() restarts it from 0.
          mPeriodTask = mScheduleExecutor.scheduleAtFixedRate(secondTask, 0, 1, TimeUnit.SECONDS);
      }
    }

    public void cancel() {
      if (mFutureTask != null) {
        // Passing true interrupts the task if it is already running.
        mFutureTask.cancel(true);
        mFutureTask = null;
      }
      
      if(mPeriodTask != null)
      {
    	  mPeriodTask.cancel(true);
    	  mPeriodTask = null;
      }
    }

    public void shutdown() {
      cancel();
      mScheduleExecutor.shutdown();
    }
    
    private static final class DaemonThreadFactory implements ThreadFactory {
        
        public Thread newThread(Runnable runnable) {
          Thread thread = new Thread(runnable, "inactiveTimer");
          thread.setDaemon(true);
          return thread;
        }      
      }
  }
