/*
 * Holds one replaceable value and reports that value's hash and text as its own.
 */
package com.melvavex.hiutils.utils.handy;

public class DataWrapper<T> {
	private T mData;
	public DataWrapper() {
	}
	public DataWrapper(T data) {
		mData = data;
	}
	/** 
	 * @param data	data to set
	 * @return	old data-object 
	 * */
	public T setData(T data) {
		T ori = mData;
		mData = data;
		return ori;
	}

	/**
	 * The cast is unchecked, so a value of the wrong type fails only later, where it is used as T.
	 */
	@SuppressWarnings("unchecked")
	public T setOData(Object data) {
		return setData((T)data);
	}
	
	public T getData() {
		return mData;
	}

	@Override
	public int hashCode() {
		return mData != null ? mData.hashCode() : 0;
	}
	
	@Override
	public String toString() {
		return mData != null ? mData.toString(): super.toString();
	}
}
