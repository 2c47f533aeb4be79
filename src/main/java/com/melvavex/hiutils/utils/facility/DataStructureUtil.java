/*
 * Static helpers for building, testing, copying and joining arrays, lists and maps. The methods
 * are independent, except that the varargs connect overloads gather their arguments into a list
 * and hand it to the Iterable versions. The boolean copyList unboxes its elements through
 * PrimeTypeUtils.toBoolean.
 */
package com.melvavex.hiutils.utils.facility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataStructureUtil {
	/**
	 * 快速创建数组。
	 * @param vs
	 * 		数组要包含的内容。
	 * @return
	 * 		创建好的数组。
	 */
	@SafeVarargs
	public static <T> T[] makeArray(T... vs)
	{
		// Clones the varargs array, so the result is a different array object from one a caller
		// passed in directly.
		return vs.clone();
	}
	
	/**
	 * 快速创建列表。
	 * @param vs
	 * 		列表要包含的内容。
	 * @return
	 * 		创建好的列表。
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> makeList(T... vs)
	{
		ArrayList<T> al = new ArrayList<T>();
		for (Object v : vs)
		{
			al.add((T)v);
		}
		
		return al;
	}
	
	/**
	 * 判断列表是否实际上是空的，或者根本就是null。
	 * @param list
	 * 		要判断的列表。
	 * @return
	 * 		是否没有有效内容。
	 */
	public static boolean isEmptyOrNull(List<?> list)
	{
		return (list == null) || list.isEmpty();
	}
	
	/**
	 * 判断目标对象是不是任意一个给定的，支持null判断。
	 * @param input
	 * 		需要判断的值。
	 * @param refs
	 * 		其中有一个就算判断通过。
	 * @return
	 * 		是否是其中某一个。
	 */
	public static <T> boolean equalsAny(T input, Object... refs)
	{
		boolean result = false;
			// A null refs array, as in equalsAny(x, (Object[]) null), gives false whatever the
			// input.
			if (refs != null)
		{
			// A null input matches only if every ref is null. With an empty refs array the loop
			// never clears result, so equalsAny(null) with no refs is true, while a non-null input
			// with no refs is false.
			if (input == null)
			{
				result = true;
				for (Object ref : refs)
				{
					if (ref != null)
					{
						result = false;
						break;
					}
				}
			}
			else
			{
				for (Object ref : refs)
				{
					if (input.equals(ref))
					{
						result = true;
						break;
					}
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 看给定的值是否在指定的容器内。
	 * @param value
	 * 		给定的值。
	 * @param container
	 * 		指定的容器。
	 * @return
	 * 		是否在容器中找到这个值。
	 */
	public static <T> boolean contained(T value, T[] container)
	{
		boolean result = false;
	
		// A null value is never reported as contained; otherwise each node's equals is tested
		// against the value.
		if (value != null)
		{
			for (T node : container)
			{
				if (node.equals(value))
				{
					result = true;
					break;
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 将一个Map中的所有键值复制到另一个Map中去。
	 * @param input
	 * 		原键值对Map。
	 * @return
	 * 		复制的键值对Map。
	 */
	public static <T,K> Map<T,K> copyMap(Map<T,K> input)
	{
		Map<T,K> copy;
		if (input == null)
		{
			copy = null;
		}
		else
		{
			// The copy is always a new HashMap, whatever the input map type. It is shallow, so
			// keys and values are shared with the input; a null input returns null.
			copy = new HashMap<T,K>();
			
			for (Map.Entry<T,K> node : input.entrySet()) 
			{
				copy.put(node.getKey(), node.getValue());
			}
		}
		
		return copy;
	}
	
	/**
	 * 尽量快速地复制一个数组/列表的内容到另一个新的数组/列表中去。
	 * @param source
	 * 		源数组/列表。
	 * @return
	 * 		复制到的新的数组/列表。
	 */
    public static <T> List<T> copyList(List<T> source)
    {
        ArrayList<T> newList = new ArrayList<T>();
        newList.addAll(source);
        return newList;
    }
    
    /**
     * 将一个数组内的所有内容复制到一个列表中去。
     * @param <T>
     * 		内容的类型。
     * @param input
     * 		要复制的数组。
     * @return
     * 		复制好的内容列表。
     */
    public static <T> List<T> copyList(T[] input)
    {
        ArrayList<T> newList = new ArrayList<T>();
        
        for (int i=0; i<input.length; i++)
        {
        	newList.add(input[i]);
        }
        return newList;
    }
    
    /**
     * 将一个列表内的所有内容，复制到另一个长度不小于源列表的数组内。
     * @param from
     * 		源列表。
     * @param to
     * 		目标数组。
     */
    public static <T> void copyList(List<T> from, T[] to)
    {
    	// to must have length at least from.size(); any slots past that are left unchanged.
    	for (int i=0; i<from.size(); i++)
    	{
    		to[i] = from.get(i);
    	}
    }
    
    /**
     * 将一个列表内的所有内容，复制到另一个长度不小于源列表的数组内。必须使用两个列表，因为基本类型不允许作为范型。
     * @param from
     * 		源列表。
     * @param to
     * 		目标数组。
     */
    public static <T> void copyList(List<Boolean> from, boolean[] to)
    {
    	for (int i=0; i<from.size(); i++)
    	{
    		// Null Boolean elements become false through toBoolean.
    		to[i] = PrimeTypeUtils.toBoolean(from.get(i));
    	}
    }
    
    /**
     * 尽快将一个列表扩充到指定的大小。由于循环导致的时间消耗而未必会大于数组赋值，所以在追加节点较多和列表长度极大时，这个函数的效率有可能低于数组直接赋值。
     * @param array
     * 		要扩充的列表。
     * @param size
     * 		扩充到的长度。
     * @param nullValue
     * 		扩充出来的空节点填充的默认值。
     */
    public static <T> void expandSizeTo(List<T> array, int size, T nullValue)
    {
        // Does nothing if the list already has size or more elements; each added slot holds the
        // same nullValue reference.
        while (array.size() < size)
        {
            array.add(nullValue);
        }
    }
    
    /**
     * 尽量高效地将一个数组内的内容复制到另一个数组内去。
     * @param input
     * 		源数组。
     * @param output
     * 		目标数组。
     */
    public static void copyArray(float[] input, float[] output)
    {
        // output must be at least as long as input; a longer output keeps its tail.
        for (int i=0; i<input.length; i++)
        {
            output[i] = input[i];
        }
    }
    
    /**
     * 将一组布尔数组高效拼接起来。
     * @param bss
     * 		要拼接的一组数组。注意：如果该数组内的成员是null，则会在自动进行跳过。
     * @return
     * 		拼接的新数组。
     */
    public static boolean[] connect(boolean[] ... bss)
    {
    	// Wraps the varargs into a list so the Iterable overload does the joining.
    	List<boolean[]> bsA = new ArrayList<boolean[]>();
    	
    	for (boolean[] bs : bss)
    	{
    		bsA.add(bs);
    	}
    	
    	return connect(bsA);
    }
    
    /**
     * 将一组布尔数组高效拼接起来。
     * @param bss
     * 		要拼接的一组数组。注意：如果该数组内的成员是null，则会在自动进行跳过。
     * @return
     * 		拼接的新数组。
     */
    public static boolean[] connect(Iterable<boolean[]> bss)
    {
    	// Two passes over bss: the first sums the lengths of the non-null arrays to size the
    	// result, and the second copies each one at a running offset. E.g. {true,false}, null,
    	// {true} gives length 3, with the last true at index 2. The Iterable must yield the same
    	// arrays on both passes.
    	int len = 0;
    	
    	for (boolean[] bs : bss)
    	{
    		if (bs != null)
    		{
    			len += bs.length;
    		}
    	}
    	
    	boolean[] resbs = new boolean[len];
    	// len is reused as the write offset for the second pass.
    	len = 0;
    	
    	for (boolean[] bs : bss)
    	{
    		if (bs != null)
    		{
		    	System.arraycopy(bs, 0, resbs, len, bs.length);
		    	len += bs.length;
    		}
    	}
    	
    	return resbs;
    }
    
    /**
     * 将一组short类型数组高效拼接起来。
     * @param bss
     * 		要拼接的一组数组。注意：如果该数组内的成员是null，则会在自动进行跳过。
     * @return
     * 		拼接的新数组。
     */
    
    public static short[] connect(short[] ... bss)
    {
    	List<short[]> bsA = new ArrayList<short[]>();
    	
    	for (short[] bs : bss)
    	{
    		bsA.add(bs);
    	}
    	
    	return connectShorts(bsA);
    }
    
    /**
     * 将一组short类型数组高效拼接起来。
     * @param bss
     * 		要拼接的一组数组。注意：如果该数组内的成员是null，则会在自动进行跳过。
     * @return
     * 		拼接的新数组。
     */
    public static short[] connectShorts(Iterable<short[]> bss)
    {
    	// Same two-pass join as the boolean version, for short arrays.
    	int len = 0;
    	
    	for (short[] bs : bss)
    	{
    		if (bs != null)
    		{
    			len += bs.length;
    		}
    	}
    	
    	short[] resbs = new short[len];
    	len = 0;
    	
    	for (short[] bs : bss)
    	{
    		if (bs != null)
    		{
		    	System.arraycopy(bs, 0, resbs, len, bs.length);
		    	len += bs.length;
    		}
    	}
    	
    	return resbs;
    }
    
    /**
     * 将一组字节类型数组高效拼接起来。
     * @param bss
     * 		要拼接的一组数组。注意：如果该数组内的成员是null，则会在自动进行跳过。
     * @return
     * 		拼接的新数组。
     */
    
    public static byte[] connectBytes(Iterable<byte[]> bss)
    {
    	// Same two-pass join for byte arrays: null members are skipped, and an empty input gives
    	// an empty array.
    	int len = 0;
    	
    	for (byte[] bs : bss)
    	{
    		if (bs != null)
    		{
    			len += bs.length;
    		}
    	}
    	
    	byte[] resbs = new byte[len];
    	len = 0;
    	
    	for (byte[] bs : bss)
    	{
    		if (bs != null)
    		{
		    	System.arraycopy(bs, 0, resbs, len, bs.length);
		    	len += bs.length;
    		}
    	}
    	
    	return resbs;
    }
}
