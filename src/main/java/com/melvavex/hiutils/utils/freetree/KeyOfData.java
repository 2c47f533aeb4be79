/*
 * Extracts a node's own key, which FreeNode.findNode compares with equals.
 */
package com.melvavex.hiutils.utils.freetree;

public interface KeyOfData<K,V> {
	K getKey(V fromData);
}
