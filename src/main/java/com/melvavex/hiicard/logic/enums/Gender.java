package com.melvavex.hiicard.logic.enums;

/**
 * 性别枚举定义
 * 
 * 可以通过 
 * 	Gender.values()[i]
 * 
 * 获得代表该性别的枚举元素。
 * 
 */
public enum Gender 
{
	/**
	 * Position is the code used with values()[i]. Keep Unknown first and add new values last.
	 */
	Unknown,
	Male,
	Female,
	
	//  (会员)选择不告知性别
	Secret
}
