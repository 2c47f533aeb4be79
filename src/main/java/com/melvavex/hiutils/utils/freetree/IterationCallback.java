/*
 * Receives each node's data as FreeNode.iterate visits it, including null root data.
 */
package com.melvavex.hiutils.utils.freetree;

public interface IterationCallback<T> {
	void onMeet(T node);
}
