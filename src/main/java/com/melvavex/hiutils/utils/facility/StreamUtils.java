package com.melvavex.hiutils.utils.facility;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtils {
	/**
	 * 拷贝流里的内容到一个输出流中去。
	 * @param in 输入流。
	 * @param out 输出流。
	 * @param cacheSize 读取缓存大小。
	 * @return 读取了多少个字节。
	 * @throws IOException
	 */
	public static int pipe(InputStream in, OutputStream out, int cacheSize) throws IOException 
	{
		int total = 0;
		byte[] buf = new byte[cacheSize];
		// Locks on in against other code synchronizing on the same stream. Neither stream is
		// closed here.
		synchronized (in) 
		{
			int nread = 0;
			while ((nread = in.read(buf, 0, buf.length)) >= 0) 
			{
				out.write(buf, 0, nread);
				total += nread;
			}
		}
		out.flush();
		buf = null;
		return total;
	}

	/**
	 * 拷贝流里的内容到一个输出流中去。
	 * @param in 输入流。
	 * @param out 输出流。
	 * @param cacheSize 读取缓存大小。
	 * @param limit 最大读取大小。超过这个大小没有完成读取，传输就被视为失败。
	 * @return 是否读取成功。
	 * @throws IOException
	 */
	public static boolean pipe(InputStream in, OutputStream out, int cacheSize, int limit) throws IOException 
	{
		int total = 0;
		byte[] buf = new byte[cacheSize];
		synchronized (in) 
		{
			int nread = 0;
			while ((nread = in.read(buf, 0, buf.length)) >= 0) 
			{
				out.write(buf, 0, nread);
				total += nread;
				
				// A limit of 0 or less means unlimited. The check comes after the write, so on
				// false the excess bytes are already written and not flushed.
				if ((limit > 0) && (total > limit)) {
					return false;
				}
			}
		}
		out.flush();
		buf = null;
		return true;
	}
}
