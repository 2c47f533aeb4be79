/*
 * Closes any Closeable without throwing. Returns true only when a non-null object closed with no
 * IOException; null and failed closes both give false.
 */
package com.melvavex.hiutils.utils.facility;

import java.io.Closeable;
import java.io.IOException;

public class CleanUtils {
	/**
	 * 关闭各类流对象。
	 * @param closeable
	 * 		要关闭的各类流对象。
	 * @return
	 * 		是否真的发现了有效的流对象并进行了关闭动作。
	 */
	public static boolean closeStream(Closeable closeable)
	{
		boolean doIt = false;
		if (closeable != null)
		{
			try 
			{
				closeable.close();
				doIt = true;
			} 
			catch (IOException e) 
			{
			}
		}
		return doIt;
	}
}
