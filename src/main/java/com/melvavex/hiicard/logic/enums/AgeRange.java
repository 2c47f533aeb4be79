/*
 * Maps each age bracket constant to an Integer range parsed from its own name, and finds the
 * constant whose range equals a given one.
 */
package com.melvavex.hiicard.logic.enums;

import com.melvavex.hiutils.utils.range.DataRange;

public enum AgeRange 
{
	_null_16,
	_16_22,
	_22_30,
	_30_40,
	_40_null;
	
	/**
	 * Parses the bounds from the constant name; "null" leaves the bound open.
	 */
	public final DataRange<Integer> getRange()
	{
		DataRange<Integer> rang = new DataRange<Integer>();
		// For "_16_22" the split gives "", "16" and "22", so the leading empty piece puts the
		// bounds at indexes 1 and 2; for "_null_16" parsing "null" fails and From stays null.
		String[] subs = toString().split("_");
		if (subs.length == 3)
		{
			try
			{
				int from = Integer.parseInt(subs[1]);
				rang.From = from;
			}
			catch (Exception e)
			{
				rang.From = null;
			}
			
			try
			{
				int to = Integer.parseInt(subs[2]);
				rang.To = to;
			}
			catch (Exception e)
			{
				rang.To = null;
			}
		}
		return rang;
	}
	
	
	public static AgeRange getRange(DataRange<Integer> range)
	{
		for (AgeRange v : AgeRange.values())
		{
			if (v.getRange().equals(range))
			{
				return v;
			}
		}
		return null;
	}
}
