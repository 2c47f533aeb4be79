/*
 * Holds one key and one value in public fields that callers may read and change directly.
 */
package com.melvavex.hiutils.utils.keyvalue;

import java.io.Serializable;

public class KvPair implements Serializable{	
	private static final long serialVersionUID = 6848130320613513334L;
	public String Key;
	public Object Value;
	public KvPair(String key,Object value) {
		Key=key;
		Value=value;
	}
	/**
	 * Joins key and value with a colon, so key "a" and value 1 give "a:1".
	 */
	@Override
	public String toString() {
		return Key+":"+Value;
	}
}
