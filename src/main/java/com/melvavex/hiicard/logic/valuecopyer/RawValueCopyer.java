package com.melvavex.hiicard.logic.valuecopyer;

import java.util.Map;

public class RawValueCopyer {
	/**
	 * if key already exists, do nothing; otherwise, put it
	 * @param target
	 * @param key
	 * @param value
	 * @return true if it did big change to target; false if it did nothing to target
	 */
	public static boolean putAfterCheck(final Map<String, Object> target, final String key, final Object value) {
		boolean result;
		// An existing key is never overwritten, even when it maps to null, so the first value put
		// for a key is kept.
		if (target.containsKey(key)) {
			result = false;
		}
		else {
			target.put(key, value);
			result = true;
		}
		return result;
	}
	
	/**
	 * Copies each entry of addition whose key target lacks and returns how many were added. A null
	 * addition adds nothing and returns 0.
	 */
	public static int putAfterCheck(final Map<String, Object> target, final Map<String, Object> addition) {
		int count = 0;
		if (addition != null) {
			for (String key : addition.keySet()) {
				Object value = addition.get(key);
				boolean suc = putAfterCheck(target, key, value);
				if (suc) {
					count++;
				}
			}
		}
		return count;
	}
}
