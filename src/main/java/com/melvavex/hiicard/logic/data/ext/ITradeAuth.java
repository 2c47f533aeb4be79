/*
 * Gives whether a trade authorization has expired and its expire time.
 */
package com.melvavex.hiicard.logic.data.ext;

import java.util.Date;

public interface ITradeAuth {
	public boolean isExpired();
	
	public Date expireTime();
}
