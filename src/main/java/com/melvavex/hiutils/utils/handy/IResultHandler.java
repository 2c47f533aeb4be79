package com.melvavex.hiutils.utils.handy;

/**
 * Outcome callbacks; onFail still receives the result, which may be partial.
 */
public interface IResultHandler<T> {
	void onSuccess(T res);
	/** @param error: if null means res's state is correct(like an incomplete success my means) */
	void onFail(T res, Object error);
}
