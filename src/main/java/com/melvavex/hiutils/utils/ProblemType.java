package com.melvavex.hiutils.utils;

/**
 * Declared from most positive to most severe, and the ordinals follow that order.
 */
public enum ProblemType
{
	/** 好消息 */
	GoodNews,
	/** 一般性消息 */
	Information,
	/** 警告 */
	Warning,
	/** 错误 */
	Error
}
