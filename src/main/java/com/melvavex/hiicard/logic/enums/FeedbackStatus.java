package com.melvavex.hiicard.logic.enums;

/**
 * Ordinal-based conversion maps by position, so new states go at the end.
 */
public enum FeedbackStatus 
{
	/** 尚未设置 */
	Unkown,
	/** 提交 */
	Submitted,
	/** 核实 */
	Tracked,
	/** 已解决 */
	Solved,
	/** 推后处理 */
	Posponed,
	/** 该反馈已被管理员关闭 */
	Closed
}
