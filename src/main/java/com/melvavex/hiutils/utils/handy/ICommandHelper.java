/*
 * Runs a command only if it is non-null; null is silently ignored.
 */
package com.melvavex.hiutils.utils.handy;

public class ICommandHelper {
	public static void execute(ICommand cmd) {
		if (cmd != null) cmd.execute();
	}
}
