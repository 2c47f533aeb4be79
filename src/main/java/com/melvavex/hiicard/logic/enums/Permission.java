/*
 * Bit-flag permission set: constants are powers of two that combine with bitwise OR, and Full sets
 * the low eight bits.
 */
package com.melvavex.hiicard.logic.enums;

public class Permission 
{
	// 账号封禁
	public static final int None = 0;
	/**账号是否激活*/
	public static final int Active = 1;
	 /**创建账号*/
	public static final int Create = 2;
	/**更新对象信息*/
	public static final int Update = 4;
	//删除
	public static final int Delete = 8;
	public static final int ReadBasic = 16;
	public static final int ReadAdv = 32;
	public static final int Query = 64;
	public static final int Full = 255;
	
	private int mValue;
	public Permission(int value)
	{
		mValue = value;
	}
	
	
	public int	toInteger()
	{
		return mValue;
	}
	
	/**
	 * Method to check whether the permission has the flag
	 */
	public boolean containsValue(int permissionValue)
	{
		int andresult = mValue & permissionValue;
		// Requires every bit of the argument: with value 6 (Create and Update), containsValue(2)
		// is true and containsValue(10) is false because 8 is missing; containsValue(None) is
		// always true.
		boolean result = andresult == permissionValue;
		return result;
	}
	
	public Permission appendValue(int flag)
	{
		// Changes this instance in place and returns it, so calls chain.
		mValue |= flag;
		return this;
	}
}
