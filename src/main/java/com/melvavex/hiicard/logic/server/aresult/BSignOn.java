/*
 * Token reply from a business sign-on, also carrying the shop record.
 */
package com.melvavex.hiicard.logic.server.aresult;

import com.melvavex.hiicard.logic.data.object.OShop;

/**
 * 业务登录的返回对象
 * 
 *
 */
public class BSignOn extends TokenResult {
	public OShop Business;
}
