/*
 * Debugging helpers that find the name of the method that called into this class by scanning the
 * current thread's stack, and that format time points as text with millisecond precision.
 */
package com.melvavex.hiutils.utils.debug;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DebugUtils {
	/**
	 * 获取调用这个Utils的函数的名称。
	 * @return
	 * 		如果有，就返回字符串；没有，就返回null。
	 */
	public static String callingMethodName()
	{
		String methodName = null;		
		
		// The frame right after getStackTrace is callingMethodName itself, and the next one is its
		// caller. So doNext marks the first of these, bingo the second, and the frame after that
		// is returned. Returns null if the stack ends before that frame is reached.
		StackTraceElement e[] = Thread.currentThread().getStackTrace();         
		boolean doNext = false;
		boolean bingo = false;
        for (StackTraceElement s : e) 
        {
        	if (bingo)
        	{
                methodName = s.getMethodName();
                break;
        	}
        	
        	if (doNext)
        	{
        		bingo = true;
        	}
        	
            doNext = s.getMethodName().equals("getStackTrace");
        }
        
        return methodName;
	}
	
	/**
	 * 将给定的时间点进行高精度格式化。
	 * @param time
	 * 		要格式化的时间点。
	 * @return
	 * 		格式化的结果。
	 */
	public static String getFullDebugTimeString(Date time)
	{
		final String formatStr = "yy-MM-dd HH:mm:ss.SSS";
		// A new formatter is made on each call, so no formatter instance is shared between
		// threads.
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr); 
		return sdf.format(time); 
	}
	
	/**
	 * 将给定的时间点提取短时格式进行格式化。
	 * @param time
	 * 		要格式化的时间点。
	 * @return
	 * 		格式化的结果。
	 */
	public static String getShortTimeString(Date time)
	{
		final String formatStr = "HH:mm:ss.SSS";
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr); 
		return sdf.format(time); 
	}
}
