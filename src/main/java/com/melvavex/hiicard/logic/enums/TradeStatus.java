/*
 * Trade states: a trade is either good or reverted.
 */
package com.melvavex.hiicard.logic.enums;

public enum TradeStatus 
{
	Good,
	Reverted;
}
