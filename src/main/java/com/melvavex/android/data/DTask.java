/*
 * Base for work items the download service queues and runs one at a time. Subclasses implement
 * run, which reports failure through the passed RpcError, and actionString. The type defaults to a
 * real task.
 */
package com.melvavex.android.data;

import com.melvavex.hiicard.logic.server.RpcError;

import java.io.Serializable;

public abstract class DTask implements Serializable, Cloneable
{

	@Override
	protected Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}

	public abstract void run(RpcError error);

	public abstract String actionString();

	public DDType type()
	{
		return DDType.TYPE_TASK;
	}

	@Override
	public String toString()
	{
		return "type:"+type();
	}
}
