/*
 * Shared conversion between strings and typed values for the local and server strategies.
 * Subclasses handle Date themselves and pass every other type to stringToValueRaw or
 * valueToStringRaw. valueToString(Object) uses the value's own runtime class as the expected type.
 */
package com.melvavex.hiicard.logic.valuecopyer;

import com.melvavex.hiicard.logic.enums.EnumMethodHelper;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.IValueStrategy;
import com.melvavex.hiutils.utils.facility.DateUtils;

import java.math.BigDecimal;
import java.util.Date;

abstract class ValueStrategyBase implements IValueStrategy {

	@Override
	public String valueToString(Object value) {
		String result = null;
		if (value == null) {
			result = null;
		}
		else {
			// Passing the runtime class makes the exact-class check in valueToStringRaw always
			// match, so this overload never hits the class-mismatch branch.
			result = valueToString(value, value.getClass());
		}
		return result;
	}
	
	/**
	 * Returns null for Date, for any parse failure and for unsupported types. Each failure,
	 * including a null str on the numeric branches, is reported to ErrorManager instead of being
	 * thrown.
	 */
	protected Object stringToValueRaw(String str, final Class<?> expectedCls) {
		Object result = null;
		try {
			if (expectedCls == Date.class) {
				// dates are parsed by the subclasses
			}
			else if (expectedCls == Integer.class) {
				// Parsing through Double accepts decimal text and truncates toward zero, e.g.
				// "3.7" gives 3 and "-3.7" gives -3.
				Double doubleVal = Double.valueOf(str);
				result = doubleVal.intValue();
			}
			else if (expectedCls == Long.class) {
				Double doubleVal = Double.valueOf(str);
				result = doubleVal.longValue();
			}
			else if (expectedCls == Double.class) {
				result = Double.valueOf(str);
			}
			else if (expectedCls == BigDecimal.class) {
				result = new BigDecimal(str);
			}
			else if (expectedCls == Boolean.class) { 
				if ("1".equals(str)) {
					result = true;
				}
				else if ("0".equals(str)) {
					result = false;
				}
				else {
					try {
						// Other numeric text counts as true unless it truncates to zero, e.g.
						// "2.5" gives true and "0.4" gives false. Non-numeric text goes to
						// Boolean.valueOf, so only case-insensitive "true" yields true.
						Double doubleVal = Double.valueOf(str);
						int intVal = doubleVal.intValue();
						result = (intVal == 0) ? false : true;
					}
					catch (Exception e) {
						result = Boolean.valueOf(str);
					}
				}
			}
			else if (expectedCls.isEnum()) {
				result = EnumMethodHelper.enumFromString(expectedCls, str);
			}
			else if (expectedCls == String.class) {
				result = str;
			}
			else {
				// Caught just below, so an unsupported type is reported to ErrorManager and the
				// method returns null.
				throw new UnsupportedOperationException("please implement it if needs");
			}
		}
		catch (Exception e) {
			ErrorManager.fireUnExpectedError(e);
		}
		return result;
	}
	
	/**
	 * Requires typeEnsure to be exactly the value's runtime class. A supertype, such as Number for
	 * an Integer, throws UnsupportedOperationException. Enums are written as the integer from
	 * EnumMethodHelper.
	 */
	protected String valueToStringRaw(Object value, final Class<?> typeEnsure) {
		String result;
		if (value == null) {
			result = null;
		}
		else {
			Class<?> expectedCls = typeEnsure;
			Class<?> realCls = value.getClass();
			if (expectedCls == realCls) {
				if (realCls == Date.class) {
					result = DateUtils.toString((Date)value);
				}
				else if (realCls.isEnum()) {
					Integer intvalue = EnumMethodHelper.enumToInteger(value);
					result = intvalue.toString();
				}
				else {
					result = value.toString();
				}
			}
			else {
				throw new UnsupportedOperationException();
			}
		}
		return result;
	}
}
