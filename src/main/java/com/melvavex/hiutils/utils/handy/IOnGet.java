/*
 * Callback that receives a single typed value and returns nothing.
 */
package com.melvavex.hiutils.utils.handy;

public interface IOnGet<T> {
	void onGet(T val);
}
