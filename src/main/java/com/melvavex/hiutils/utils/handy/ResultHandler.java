/*
 * No-op IResultHandler, so subclasses override only the callbacks they need.
 */
package com.melvavex.hiutils.utils.handy;

public class ResultHandler<T> implements IResultHandler<T> {
	@Override public void onSuccess(T res) { }
	@Override public void onFail(T res, Object error) { }
}
