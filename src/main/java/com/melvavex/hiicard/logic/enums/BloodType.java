/*
 * Blood types with integer codes; valueOf(int) indexes values(), which holds because each code
 * equals its ordinal.
 */
package com.melvavex.hiicard.logic.enums;

public enum BloodType 
{
	Unknown(0), 
	O(1),
	A(2),
	B(3),
	AB(4);
	
	private int value;
	private BloodType (int v)
	{
		this.value = v;
	}
	
	public int toInteger()
	{
		return this.value;
	}
	
	public static BloodType valueOf (int value)
	{
		return values()[value];
	}
}
