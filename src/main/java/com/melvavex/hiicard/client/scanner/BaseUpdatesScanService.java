/*
 * Update-scanning service built on two threads sharing mTaskQueue: a trigger thread supplied by
 * the subclass puts signals in, and an RPC thread takes them one at a time and passes each to
 * requestIfUpdateExistTest. Both are started on create, restarted by setupViaSetting and stopped
 * on destroy, trigger first so that no new signals arrive while the consumer quits.
 */
package com.melvavex.hiicard.client.scanner;

import android.app.Service;

import com.melvavex.utils.GracefulThread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 扫描更新的抽象类,通过此抽象类，可以在不同的需求下实现不同的更新模式策略。 扫描分为两部分，一部分是单次扫描，由一个线程负责；另一部分是提供扫描功能的方式，如定期扫描。
 */
public abstract class BaseUpdatesScanService extends Service {

	/** 更新扫描的请求码 */
	public static final int REQUEST_UPDATE_SCAN_CODE = 1;

	private GracefulThread mRpcTaskThread;
	private TriggerThread mTriggerThread;

	protected BlockingQueue<Integer> mTaskQueue = new LinkedBlockingQueue<Integer>();

	@Override
	public void onCreate() {
		startRpcThread();
		startTriggerThread();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		stopTriggerThread();
		stopRpcThread();
		super.onDestroy();
	}

	private void startRpcThread() {
		// Any running consumer is asked to quit before a new one starts; the queue is not cleared,
		// so pending signals carry over.
		stopRpcThread();

		mRpcTaskThread = new RpcTaskThread();
		mRpcTaskThread.start();
	}

	private void stopRpcThread() {
		if (mRpcTaskThread != null) {
			mRpcTaskThread.gracefulQuit();
		}
	}

	/**
	 * The base class passes a null signal and never calls start() on the thread setupTriggerThread
	 * returns, so the subclass picks the signal and starts the thread.
	 */
	private void startTriggerThread() {
		stopTriggerThread();

		// 根据设置启动扫描线程，默认启动定期扫描：为了供外界程序扩展修改实现其它功能
		mTriggerThread = setupTriggerThread(null);
	}

	// 理论上，本操作不需要，用户不暂用，而只是提供功能。如果外界需要关闭，直接退出进程。
	private void stopTriggerThread() {
		if (mTriggerThread != null) {
			mTriggerThread.gracefulQuit();
			mTriggerThread = null;
		}
	}

	/**
	 * 用于重新配置扫描设置，当设置发生变化时触发。
	 */
	public void setupViaSetting() {
		startRpcThread();
		startTriggerThread();
	}

	/** 处理线程，不断提取数据处理 */
	private class RpcTaskThread extends GracefulThread {

		RpcTaskThread() {
			super("UpdatesScan.RPC");
		}

		@Override
		protected void loopTask() throws InterruptedException {
			Integer msg = mTaskQueue.take();
			requestIfUpdateExistTest(msg);
		}

		@Override
		protected void onFinish() {
			mRpcTaskThread = null;
			super.onFinish();
		}
	}

	/**
	 * 实际进行远程Rpc扫描的过程测试，由子类实现。该方法需要保证网络连接是正常的，但不能保证连接是秒级的小事情。理论上是可以操作一些比较费时的操作的。
	 * 
	 * @param signal
	 */
	protected abstract void requestIfUpdateExistTest(Integer signal);

	/**
	 * 根据设置开启触发线程，既在某些条件下把触发信号加入到 {@link #mTaskQueue}。
	 * 
	 * @param signal 触发信号
	 * @return
	 */
	public abstract TriggerThread setupTriggerThread(Integer signal);
}
