/*
 * Remembers ListView scroll positions across instance state. Each bound list maps to a Bundle key.
 * saveState stores each list's first visible position under its key, and restoreState selects that
 * position again.
 */
package com.melvavex.hiicard.client.act;

import android.os.Bundle;
import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

public class ViewStates 
{
	/**
	 * Keyed by ListView, so binding the same list again replaces its key; two lists bound to one
	 * key overwrite each other in the Bundle.
	 */
	private Map<ListView, String> mListViewPostions = new HashMap<ListView, String>();

	/**
	 * A ListView will be only save/restored once in saveState/restoreState,
	 * 
	 * @param lv
	 * @param key
	 */
	public void addListViewBinding(ListView lv, String key)
	{
		mListViewPostions.put(lv, key);
	}

	public void saveState(Bundle outState)
	{
		for (Map.Entry<ListView, String> entry : mListViewPostions.entrySet())
		{
			ListView lv = entry.getKey();
			String key = entry.getValue();
			int pos = lv.getFirstVisiblePosition();
			outState.putInt(key, pos);
		}
	}

	public void restoreState(Bundle savedInstanceState)
	{
		for (Map.Entry<ListView, String> entry : mListViewPostions.entrySet())
		{
			ListView lv = entry.getKey();
			String key = entry.getValue();
			// getInt returns 0 when the key is absent, so a list with no saved position goes to
			// the top.
			int pos = savedInstanceState.getInt(key);
			lv.setSelection(pos);
		}
	}
}
