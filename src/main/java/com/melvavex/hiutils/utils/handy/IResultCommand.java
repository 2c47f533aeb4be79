/*
 * Command that takes no arguments and produces a typed result.
 */
package com.melvavex.hiutils.utils.handy;

public interface IResultCommand<Result> {
	Result execute();
}
