/*
 * Callback that takes a caller object and a parameter, returning nothing.
 */
package com.melvavex.hiutils.utils.handy;

public interface IInvoker2<Caller,Para> {
	void execute(Caller caller, Para parameter);
}
