/*
 * Has the supplied builder fill a list of menu entries, then shows their labels as a titled item
 * dialog and runs the chosen entry's command.
 */
package com.melvavex.android.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.handy.ICommand;

import java.util.ArrayList;
import java.util.List;

public class MenuInvoker 
{
	static public void executeMenu(Context cxt, IObject data, String title, IMenuBuilder menuBuilder)
	{
		final List<MenuEntry> entries = new ArrayList<MenuEntry>();
		
		menuBuilder.buildEntries(cxt, data, entries);
		
		int entryCount = entries.size();
		// With no entries, no dialog is shown.
		if(entryCount > 0) {
			int entriesCount = entries.size();
			final String[] entriesStr = new String[entriesCount];
			for(int i = 0; i < entriesCount; ++i)
			{
				entriesStr[i] = entries.get(i).EntryText;
			}
			
			// The click index which maps straight back into entries because the label array was
			// filled in the same order.
			new AlertDialog.Builder(cxt).setTitle(title).setItems(entriesStr, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					MenuEntry entry = entries.get(which);
					ICommand cmd = entry.Command;
					cmd.execute();
				}
			}).show();			
		}
	}
}
