/*
 * Callback that takes three typed parameters and returns nothing.
 */
package com.melvavex.hiutils.utils.handy;

public interface IInvoker3<P1,P2,P3> {
	void execute(P1 par1,P2 par2,P3 par3);
}
