package com.melvavex.hiutils.utils.facility;

import java.math.BigDecimal;

public class PrimeTypeUtils {
	/**
	 * 获取一个不可能是null的布尔值，通过指定null时的默认值来实现。
	 * @param v
	 * 		原始可能包含null的对象。
	 * @param nullValue
	 * 		null时候的布尔值。
	 * @return
	 * 		不是null的布尔值。
	 */
	public static boolean toBoolean(Boolean v, boolean nullValue)
	{
		// Unboxing happens only after the null check, so null never throws here.
		return (v != null) ? v : nullValue;
	}
	
	/**
	 * 获取一个不可能是null的布尔值，通过指定null时的默认值为false来实现。
	 * @param v
	 * 		原始可能包含null的对象。
	 * @return
	 * 		不是null的布尔值。
	 */
	public static boolean toBoolean(Boolean v)
	{
		return toBoolean(v, false);
	}
	
	/**
	 * 获取一个不可能是null的整数值，通过指定null时的默认值来实现。
	 * @param data
	 * 		原始可能包含null的对象。
	 * @param nullValue
	 * 		null时候的整数值。
	 * @return
	 * 		不是null的整数值。
	 */
	public static int toInt(Integer data, int nullValue)
	{
		return (data != null) ? data : nullValue;
	}
	
	/**
	 * 获取一个不可能是null的整数值，通过指定null时的默认值来实现。
	 * @param data
	 * 		原始可能包含null的对象。
	 * @return
	 * 		不是null的整数值。
	 */
	public static int toInt(Integer data)
	{
		return toInt(data, 0);
	}
	
	/**
	 * 获取一个不可能是null的长整数值，通过指定null时的默认值来实现。
	 * @param data
	 * 		原始可能包含null的对象。
	 * @param nullValue
	 * 		null时候的长整数值。
	 * @return
	 * 		不是null的长整数值。
	 */
	public static long toLong(Long data, long nullValue)
	{
		return (data != null) ? data : nullValue;
	}
	
	/**
	 * 获取一个不可能是null的长整数值，通过指定null时的默认值为0来实现。
	 * @param data
	 * 		原始可能包含null的对象。
	 * @return
	 * 		不是null的长整数值。
	 */
	public static long toLong(Long data)
	{
		return toLong(data, 0);
	}
	
	/**
	 * 获取一个不可能是null的浮点数值，通过指定null时的默认值为0来实现。
	 * @param data
	 * 		原始可能包含null的对象。
	 * @return
	 * 		不是null的浮点数值。
	 */
	public static float toFloat(Float data)
	{
		return (data != null) ? data : 0.0f;
	}
	
	/**
	 * 获取一个不可能是null的双精度浮点数值，通过指定null时的默认值来实现。
	 * @param data
	 * 		原始可能包含null的对象。
	 * @param nullValue
	 * 		null时候的双精度浮点数值。
	 * @return
	 * 		不是null的双精度浮点数值。
	 */
	public static double toDouble(Double data, double nullValue)
	{
		return (data != null) ? data : nullValue;
	}
	
	/**
	 * 获取一个不可能是null的双精度浮点数值，通过指定null时的默认值为0.0来实现。
	 * @param data
	 * 		原始可能包含null的对象。
	 * @return
	 * 		不是null的双精度浮点数值。
	 */
	public static double toDouble(Double data)
	{
		return (data != null) ? data : 0.0;
	}
	
	/**
	 * 将某个对象转换为高精度浮点数。
	 * @param value
	 * 		要转换的对象。
	 * @param defaultDecimal
	 * 		无法转换时的默认值。
	 * @return
	 * 		转换的结果。
	 */
	public static BigDecimal toDecimal(Object value, BigDecimal defaultDecimal)
	{
		BigDecimal decimal = defaultDecimal;
    	if (value != null)
    	{
    		if (value instanceof BigDecimal)
    		{
    			// A BigDecimal input is returned as the same instance.
    			decimal = (BigDecimal)value;
    		}
    		else
    		{
        		// Other values are parsed from toString, e.g. Integer 5 gives 5 and Double 0.1
        		// gives 0.1. Text that does not parse, such as NaN, falls back to defaultDecimal.
        		String vs = value.toString();
        		try
        		{
        			decimal = new BigDecimal(vs);
        		}
        		catch (Exception ex)
        		{
        			//如果计算失败，就使用默认的空值进行处理。
        		}
    		}
    	}
    	return decimal;
	}
	
	/**
	 * 判断某个对象是否数字0。
	 * @param value
	 * 		要判断的对象。
	 * @param ifNull
	 * 		为null的处理方式。
	 * @return
	 * 		当前对象是否是高精度浮点数0。如果值为null，则传入的参数确定null会判定为true还是false。
	 */
	public static boolean isZero(Object value, boolean ifNull)
	{
		// Passing null as the default means unparsable values also return ifNull.
		BigDecimal decimal = PrimeTypeUtils.toDecimal(value, null);
    	if (decimal != null)
    	{
    		// signum ignores scale, so 0.00 counts as zero, unlike equals against BigDecimal.ZERO.
    		ifNull = (decimal.signum() == 0);
    	}
		return ifNull;
	}
	
	/**
	 * 判断两个长整数类型的数字对象，是否数字相等。
	 * @param value1
	 * 		第一个数字。
	 * @param value2
	 * 		第二个数字。
	 * @param ifNull
	 * 		两者都是null的处理办法。
	 * @return
	 * 		数字是否相等。
	 */
	public static boolean checkIsEqual(Long value1, Long value2, boolean ifNull)
	{
		// ifNull applies only when both are null. If just one is null it is read as 0, so (null,
		// 0L) counts as equal.
		if (value1 != null || value2 != null)
		{
			long lv1 = PrimeTypeUtils.toLong(value1);
			long lv2 = PrimeTypeUtils.toLong(value2);
			
			ifNull = (lv1 == lv2);
		}
		
		return ifNull;
	}
}
