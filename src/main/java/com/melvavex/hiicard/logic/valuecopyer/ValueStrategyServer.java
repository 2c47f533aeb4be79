/*
 * Server IValueStrategy: Date values and Date targets go through DateUtils, and all other types
 * fall back to the base parsing and formatting. A value whose class differs from typeEnsure is
 * passed to valueToStringRaw, which throws UnsupportedOperationException.
 */
package com.melvavex.hiicard.logic.valuecopyer;

import com.melvavex.hiutils.utils.facility.DateUtils;

import java.util.Date;

public class ValueStrategyServer extends ValueStrategyBase {
	@Override
	public String valueToString(Object value, final Class<?> typeEnsure) {
		String result;
		if (value == null) {
			result = null;
		}
		else {
			Class<?> expectedCls = typeEnsure;
			Class<?> realCls = value.getClass();
			if ( (expectedCls == realCls) &&
						(realCls == Date.class) ) {
					result = DateUtils.toString((Date)value);
			}
			else {
				result = super.valueToStringRaw(value, typeEnsure);
			}
		}
		return result;
	}

	@Override
	public Object stringToValue(String str, final Class<?> expectedType) {
		return (expectedType == Date.class) ? 
								DateUtils.toDate(str) :
									super.stringToValueRaw(str, expectedType);
	}
}
