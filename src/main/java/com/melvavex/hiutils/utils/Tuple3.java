/*
 * Mutable holder of three numeric values of a single Number subtype.
 */
package com.melvavex.hiutils.utils;

public class Tuple3<T extends Number> {
	public T X;
	public T Y;
	public T Z;
	
	public Tuple3(T x, T y, T z) {
		X = x;
		Y = y;
		Z = z;
	}
}
