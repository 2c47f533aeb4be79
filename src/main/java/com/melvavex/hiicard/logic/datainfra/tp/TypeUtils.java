package com.melvavex.hiicard.logic.datainfra.tp;

import java.lang.reflect.Array;
import java.lang.reflect.Type;

public class TypeUtils {
	/**
	 * The array type componentType[]
	 */
	public static Type arrayOf(Class<?> componentType) {
		return Array.newInstance(componentType, 0).getClass();
	}

	/**
	 * Whether a value of type may be used as target
	 */
	public static boolean couldBe(Class<?> type, Class<?> target) {
		return type != null && target.isAssignableFrom(type);
	}
}
