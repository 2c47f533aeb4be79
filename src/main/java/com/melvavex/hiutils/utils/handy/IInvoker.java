/*
 * Callback that takes one typed parameter and returns nothing.
 */
package com.melvavex.hiutils.utils.handy;

public interface IInvoker<P> {
	void execute(P parameter);
}
