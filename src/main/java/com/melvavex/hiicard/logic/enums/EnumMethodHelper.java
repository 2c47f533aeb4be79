/*
 * Converts enum constants to and from their stored text through reflection, caching the looked-up
 * valueOf, ordinal and values methods per enum class in three static maps. With the integer-mode
 * flag on, as it is set, a constant is stored as its ordinal in decimal and read back by indexing
 * values(); with it off, by its name and valueOf. Exceptions thrown inside the reflective calls go
 * to an empty handler and leave the result null.
 */
package com.melvavex.hiicard.logic.enums;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public final class EnumMethodHelper {

	/**
	 * this flag control the utils treat the enum in integer value
	 * true: the enum would be treated in integer type
	 * false: the enum would be treated in string type
	 */
	private static boolean DATABASE_INT_MODE = true;
	
	private enum TheType {
		valueOf,
		ordinal,
		values,
	}
	
	// reflection errors are ignored
    private static void gotError(Exception e)
    {
    }
    
	private static Map<Class<?>, Method> sValueOfStringMethod = new HashMap<Class<?>, Method>();
	private static Map<Class<?>, Method> sOrdinalMethod = new HashMap<Class<?>, Method>();
	private static Map<Class<?>, Method> sValuesMethod = new HashMap<Class<?>, Method>();
	
	public static Object enumFromString(Class<?> enumType, String source)
	{
		Object result = null;
		if (source != null)
		{
			if (DATABASE_INT_MODE)
			{
				// Parsing through Double accepts "2.0" as well as "2"; intValue truncates, so
				// "2.9" selects index 2.
				Double d= Double.valueOf(source);
				int v = d.intValue();
				result = enumFromInteger(enumType, v);
			}
			else
			{
				Method method = pickMethod(enumType, TheType.valueOf);
				if (method != null)
				{
					try {
						result = method.invoke(null, source);
					} catch (Exception e) {
						gotError(e);
					}
				}
			}
		}
		return result;
	}
	
	public static String enumToString(Object source)
	{
		String result = null;
		if (source == null)
		{
			
		}
		else if (DATABASE_INT_MODE)
		{
			// For example Gender.Female has ordinal 2 and is stored as "2".
			int ordinal = enumToInteger(source);
			result = Integer.valueOf(ordinal).toString();
		}
		else
		{
			result = source.toString();
		}
		return result;
	}
	
	public static Object enumFromInteger(Class<?> enumType, Integer value)
	{
		Object result = null;
		if (enumType != null && value != null)
		{
			Method method = pickMethod(enumType, TheType.values);
			if (method != null)
			{
				try
				{
					// values() is static, so it is invoked with no receiver and no arguments.
					Object objArray = method.invoke(null, (Object[])null);
					Object[] objs = (Object[]) objArray;
					// The value is used directly as an array index, so it must lie from 0 to the
					// constant count minus one; an index outside that range throws inside this try
					// and the result stays null.
					result = objs[value];
				}
				catch (Exception e)
				{
					gotError(e);
				}
			}
		}
		return result;
	}
	
	public static Integer enumToInteger(Object obj) 
	{
		Integer result = null;
		if (obj == null)
		{
			
		}
		else
		{
			Class<?> enumType = obj.getClass();
			// A non-enum object gets null rather than an ordinal.
			if (enumType.isEnum() == false)
			{
				
			}
			else
			{
				Method method = pickMethod(enumType, TheType.ordinal);
				if (method != null) 
				{
					try
					{
						Object objOrdinal = method.invoke(obj, (Object[]) null);
						result = (Integer) objOrdinal;
					}
					catch (Exception e)
					{
						gotError(e);
					}
				}
			}
		}
		return result;
	}
	
	private static Method pickMethod(Class<?> enumType, TheType theType)
	{
		Method result = null;
		if (enumType.isEnum() == false)
		{
			
		}
		else
		{
			Map<Class<?>, Method> map = getMapping(theType);
			// Uses containsKey rather than a null result from get, so a class whose lookup failed
			// is cached as null and is not reflected on again.
			boolean parsed = map.containsKey(enumType);
			if (parsed == false)
			{
				result = reflectMethod(enumType, theType);
				map.put(enumType, result);
			}
			else
			{
				result = map.get(enumType);
			}
		}
		return result;
	}

	private static Method reflectMethod(Class<?> enumType, TheType theType)
	{
		Method result = null;
		try
		{
			switch (theType)
			{
			case valueOf:
			    result = enumType.getMethod("valueOf", String.class);
			    break;
			    
			case ordinal:
				// getMethod treats a null parameter-type array as an empty one, selecting the
				// no-argument method.
				result = enumType.getMethod("ordinal", (Class<?>[]) null);
				break;
				
			case values:
				result = enumType.getMethod("values", (Class<?>[]) null);
			}
		}
		catch (Exception e)
		{
			gotError(e);
		}
		return result;
	}
	
	private static Map<Class<?>, Method> getMapping(TheType valueOf)
	{
		Map<Class<?>, Method> result = null;
		switch (valueOf)
		{
		case valueOf:
			result = sValueOfStringMethod;
			break;
			
		case ordinal:
			result = sOrdinalMethod;
			break;
			
		case values:
			result = sValuesMethod;
			break;
		}
		return result;
	}
}
