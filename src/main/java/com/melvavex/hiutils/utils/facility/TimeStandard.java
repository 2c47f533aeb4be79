/*
 * Keeps one static millisecond offset between a server clock and the local clock.
 * proofServerTimeTime measures it and serverNow applies it; until the first proof the offset is
 * zero, so serverNow matches local time.
 */
package com.melvavex.hiutils.utils.facility;

import java.util.Date;

public class TimeStandard {
	private static long mDifference = 0;
	
	/**
	 * 使用服务器当前时间校正本地系统的时钟。
	 * @param serverNow
	 * 		服务器时钟。
	 */
	public static void proofServerTimeTime(Date serverNow)
	{
		Date localNow = now();
		long localNowMs = localNow.getTime();
		long serverNowMs = serverNow.getTime();
		// E.g. server 5000 ms and local 3000 ms give 2000, and serverNow then adds 2000 to each
		// local reading.
		mDifference = serverNowMs - localNowMs;
	}
	
	/**
	 * 获取当前服务器准确的时间。
	 * @return
	 * 		当前服务器准确的时间。
	 */
	public static Date serverNow()
	{
		Date localNow = now();
		long localNowMs = localNow.getTime();
		long serverNowMs = localNowMs + mDifference;
		return new Date(serverNowMs);
	}
	
	/**
	 * 获取当前时钟模块的时间。
	 * @return
	 * 		当前时钟模块的时间。
	 */
	public static Date now()
	{
		return new Date();
	}
}
