/*
 * Pairs a menu label with the command run when it is chosen; the int constructor looks the label
 * up as a string resource.
 */
package com.melvavex.android.utils;

import android.content.Context;

import com.melvavex.hiutils.utils.handy.ICommand;

public class MenuEntry
{
	public String EntryText;
	public ICommand Command;
	
	public MenuEntry(Context cxt, int entryId, ICommand cmd)
	{
		this(cxt.getString(entryId), cmd);
	}
	
	public MenuEntry(String entryText, ICommand command)
	{
		EntryText = entryText;
		Command = command;
	}
		
}
