package com.melvavex.hiutils.utils.handy;

/**
 * Loads one value of type T from remote or local storage.
 */
public interface ILoader<T> {
	/** call this method Out-side tools like fetch network response*/
	T loadRemote();
	/** call this method out-side tools like write local post*/
	T flushLocal(T remoteData);
	boolean isValid(T remoteData);
	/** call this method inner-side tools like fetch memory cache*/
	void fetchKey();
	/** call this method inner-side tools like fetch local storage*/
	T loadLocal();
}
