/*
 * Extracts an item's parent key; null makes FreeTree attach it at top level.
 */
package com.melvavex.hiutils.utils.freetree;

public interface ParentKeyOfData<K,V> {
	K getKey(V fromData);
}
