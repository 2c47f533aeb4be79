/*
 * Sort entry in the server's shape, field name plus ascending flag, serialized to JSON.
 */
package com.melvavex.hiicard.logic.order;

import com.melvavex.hiicard.logic.parser.ParserMgr;

public class OrderNodeServer {
	/** 字段名 */
	public String sort;
	/** 是否升序 */
	public boolean asc;
	
	@Override
	public String toString()
	{
		return ParserMgr.toJson(this);
	}
}
