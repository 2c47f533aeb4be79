/*
 * Supplies a value on demand, taking no arguments.
 */
package com.melvavex.hiutils.utils.handy;

public interface IGet<T> {
	T get();
}
