/*
 * Tracks a paging window over mTotal items, where mFirst is the index of the window's first item
 * and mPageSize its length. Callers fill all three values with setup, then step pages with
 * moveNext and movePre or jump with moveFirstTo, and use locate and currentLast to map indexes
 * onto the window.
 */
package com.melvavex.hiicard.utils.other;

import java.io.Serializable;

public class ResultWindow implements Serializable
{
	private static final long	serialVersionUID	= -913352611683765145L;
	private int	mPageSize	= 0;
	private int	mFirst	= 0;
	private int	mTotal	= 0;
	
	public void setup(int pageSize, int total, int first)
	{
		mPageSize = pageSize;
		mTotal = total;
		mFirst = first;
	}
	
	public int getTotal()
	{
		return mTotal;
	}
	
	public boolean canMoveNext()
	{
		// With pageSize 10 and total 25, first moves 0 to 10 to 20; at 20 the next start would be
		// 30, which is not below 25, so it stops.
		int expectedNextFirst = mFirst + mPageSize;
		return expectedNextFirst < mTotal;
	}
	
	public boolean moveNext()
	{
		if (canMoveNext())
		{
			mFirst += mPageSize;
			return true;
		}
		return false;
	}
	
	public boolean canMovePre()
	{
		int expectedNextFirst = mFirst - mPageSize;
		// A step back must not start below 0, so with first 5 and pageSize 10 it is refused.
		return expectedNextFirst >= 0;
	}
	
	public boolean movePre()
	{
		if (canMovePre())
		{
			mFirst -= mPageSize;
			return true;
		}
		return false;
	}
	
	/**
	 * Returns -1 for an index before the window, 1 for one at or past its end and 0 inside it;
	 * mTotal is not consulted.
	 */
	public int locate(int index)
	{
		if (index < mFirst)
		{
			return -1;
		}
		else if (index >= mFirst + mPageSize)
		{
			return 1;
		}
		return 0;
	}
	
	public int currentFirst()
	{
		return mFirst;
	}
	
	public int nextFirst()
	{
		return mFirst + mPageSize;
	}
	
	public int currentLast()
	{
		int expectLast = mFirst + mPageSize - 1;
		int allowedLast = mTotal - 1;
		// Clips to the last item, so first 20, size 10 and total 25 give 24 rather than 29.
		return expectLast <= allowedLast ? expectLast : allowedLast;
	}
	
	public boolean moveFirstTo(int index)
	{
		// Only the upper bound is checked.
		if (index < mTotal)
		{
			mFirst = index;
			return true;
		}
		return false;
	}
	
	public boolean isValid()
	{
		return mTotal != 0 && mFirst < mTotal && mPageSize > 0;
	}
}
