package com.melvavex.hiicard.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the additional key/values sent with a server call.
 */
public class ExtraKvBuilder {
	private final Map<String, Object> mResult = new HashMap<String, Object>();

	public ExtraKvBuilder addKeyValuePair(String key, Object value) {
		mResult.put(key, value);
		return this;
	}

	public Map<String, Object> getResult() {
		return mResult;
	}
}
