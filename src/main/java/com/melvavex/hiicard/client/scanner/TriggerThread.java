/*
 * Producer that, on every loop, puts the same signal into the queue and then sleeps mInterval
 * milliseconds; the first signal goes in at once.
 */
package com.melvavex.hiicard.client.scanner;

import com.melvavex.utils.GracefulThread;

import java.util.concurrent.BlockingQueue;

/**
 * 按固定间隔向队列投放触发信号的线程
 */
public class TriggerThread extends GracefulThread {

	private final BlockingQueue<Integer> mTaskQueue;
	private final int mInterval;
	private final int mTaskSignal;

	/**
	 * 
	 * @param taskQueue 要投放的队列
	 * @param taskSignal 信号量
	 * @param interval 循环间隔
	 */
	public TriggerThread(BlockingQueue<Integer> taskQueue, int taskSignal, int interval) {
		super("UpdatesScan.Trigger");
		mTaskQueue = taskQueue;
		mTaskSignal = taskSignal;
		mInterval = interval;
	}

	@Override
	protected void loopTask() throws InterruptedException {
		// add() throws rather than waits on a full bounded queue; the service's
		// LinkedBlockingQueue never fills, so a slow consumer lets signals pile up, e.g. interval
		// 60000 adds one each minute.
		mTaskQueue.add(mTaskSignal);
		Thread.sleep(mInterval);
	}
}
