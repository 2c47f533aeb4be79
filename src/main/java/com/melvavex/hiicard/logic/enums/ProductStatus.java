/*
 * Product states: internal, public or sold out.
 */
package com.melvavex.hiicard.logic.enums;

public enum ProductStatus 
{
	Internal,
	Public,
	SoldOut;
}
