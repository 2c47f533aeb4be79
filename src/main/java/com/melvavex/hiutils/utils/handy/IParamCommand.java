/*
 * Command that maps one typed parameter to a typed result.
 */
package com.melvavex.hiutils.utils.handy;

public interface IParamCommand<Par, Ret> {
	Ret execute(Par param);
}
