package com.melvavex.hiicard.logic.enums;

/**
 * 账户类型
 * 
 */
public enum AccountType {
	/** 个人实名用户 */
	Consumer,
	/** 单位用户 */
	Business
}
