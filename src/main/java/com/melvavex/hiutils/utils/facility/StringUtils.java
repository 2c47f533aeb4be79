package com.melvavex.hiutils.utils.facility;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class StringUtils {
	/**
	 * 判断文字是否空字符串。
	 * @param input
	 * 		需要判断的文字。
	 * @return
	 * 		是null或者空字符串。
	 */
	public static boolean isEmpty(String input)
	{
		return (input == null) || (input.length() == 0);
	}
	
	/**
	 * 判断文字是否已有实际内容的字符串。
	 * @param input
	 * 		需要判断的文字。
	 * @return
	 * 		不是null且不是空字符串。
	 */
	public static boolean notEmpty(String input)
	{
		return !isEmpty(input);
	}
	
	/**
	 * 快速将对象转换为String。
	 * @param obj
	 * 		要转换为String的对象。
	 * @return
	 * 		要转换为String的对象。是null则会转换为空字符串。
	 */
	public static String asStringNotNull(Object obj)
	{
		return (obj == null) ? "" : obj.toString();
	}
	
	/**
	 * 快速将对象转换为String。
	 * @param obj
	 * 		要转换为String的对象。
	 * @return
	 * 		要转换为String的对象。是null则会仍然转换为null。
	 */
	public static String asString(Object obj)
	{
		return (obj == null) ? null : obj.toString();
	}
	
	/**
	 * 获取其中第一个非空（空和null都算）的字符串。
	 * @param strs
	 * 		要判断的一些字符串。
	 * @return
	 * 		其中第一个非空内容。都是空则得到空字符串。
	 */
	public static String getFirstString(String ... strs)
	{
		// Stays empty when strs is empty or every entry is null or empty.
		String str = "";
		for (String s : strs)
		{
			if (notEmpty(s))
			{
				str = s;
				break;
			}
		}
		
		return str;
	}
	
	/**
	 * 判断两个字符串是否相同。自动处理null字符串。
	 * @param strA
	 * 		要判断字符串A。
	 * @param strB
	 * 		要判断字符串B。
	 * @return
	 * 		是否相同。
	 */
	public static boolean isSame(String strA, String strB)
	{
		if (strA == null)
		{
			strA = "";
		}
		
		if (strB == null)
		{
			strB = "";
		}
		
		// Null is treated as empty, so null and the empty string count as the same.
		return strA.equals(strB);
	}
	
	/**
	 * 判断两个字符串是否相同，并且忽略大小写的差异。自动处理null字符串。
	 * @param strA
	 * 		要判断字符串A。
	 * @param strB
	 * 		要判断字符串B。
	 * @return
	 * 		是否相同。忽略大小写的差异。
	 */
	
	public static boolean isSameIgnoreCase(String strA, String strB)
	{
		if (strA == null)
		{
			strA = "";
		}
		
		if (strB == null)
		{
			strB = "";
		}
		
		return strA.equalsIgnoreCase(strB);
	}
	
	/**
	 * 从输入流中读取所有内容，并保存为字符串。
	 * @param in
	 * 		需要读取的输入流。
	 * @return
	 * 		输入流中保存的内容。
	 * @throws IOException
	 */
	public static String readStreamAsString(InputStream in) throws IOException 
	{
		int cacheSize = 1024;
		int total = 0;
		byte[] buf = new byte[cacheSize];
		final ByteArrayOutputStream bos = new ByteArrayOutputStream();
		synchronized (in) 
		{
			int nread = 0;
			while ((nread = in.read(buf, 0, buf.length)) >= 0) 
			{
				bos.write(buf, 0, nread);
				total += nread;
			}
		}
		// Bytes are decoded with the platform default charset. The stream is not closed here.
		return new String(bos.toByteArray());
	}

	/**
	 * 从输入文件中读取所有内容，并保存为字符串。
	 * @param filePath
	 * 		输入文件的路径。
	 * @return
	 * 		输入文件中保存的内容。
	 * @throws IOException
	 */
	public static String readFileAsString(String filePath) throws IOException 
	{
		// The buffer is sized from the file length at this moment, and the content is decoded with
		// the platform default charset.
		byte[] buffer = new byte[(int) new File(filePath).length()];
		BufferedInputStream f = null;
		try 
		{
			f = new BufferedInputStream(new FileInputStream(filePath));
			f.read(buffer);
		} 
		finally 
		{
			if (f != null) 
			{
				try 
				{
					f.close();
				} 
				catch (IOException e) 
				{
				}
			}
		}
		return new String(buffer);
	}
	
	/**
	 * 对给定的文本进行回车规整。将\r替换为\n，合并连续的两个\n，并去掉末尾的一个\n。
	 * @param input
	 * 		给定的文本。
	 * @return
	 * 		处理好的文本。
	 */
	public static String alignLines(String input)
	{
		if (isEmpty(input) == false)
		{
			String _r = "\r";
			String _n = "\n";
			String _n_n = "\n\n";
			// replaceAll takes a regex, but these patterns have no special characters. Pairs are
			// replaced without overlap, so three newlines in a row become two, not one. A \r\n
			// first becomes two newlines, then one.
			final String translatedDetail = input.replaceAll(_r, _n).replaceAll(_n_n, _n);
			{
				input = translatedDetail;
				
				int len = input.length();
				if (len != 0)
				{
					// Only one trailing newline is removed.
					String c = input.substring(len - 1);
					if (c.equals(_n))
					{
						input = translatedDetail.substring(0, len - 1);
					}
				}				
			}
		}
		return input;
	}
}
