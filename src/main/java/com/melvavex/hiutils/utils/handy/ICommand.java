/*
 * Single action with no arguments and no result, run by execute.
 */
package com.melvavex.hiutils.utils.handy;

public interface ICommand {
	void execute();
}
