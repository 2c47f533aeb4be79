/*
 * A list of commands that is itself a command, running every element in list order.
 */
package com.melvavex.hiutils.utils.handy;

import java.util.ArrayList;

public final class ICommands extends ArrayList<ICommand> implements ICommand {
	private static final long serialVersionUID = -1746160663541673289L;

	@Override
	public void execute() {
		for(ICommand cmd: this) cmd.execute();
	}
}
