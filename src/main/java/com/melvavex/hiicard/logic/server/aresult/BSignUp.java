/*
 * General reply for a business sign-up, extended with the resulting shop record in Business.
 */
package com.melvavex.hiicard.logic.server.aresult;

import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.server.result.GeneralResult;

/**
 * 注册后的返回结果
 * 
 *
 */
public class BSignUp extends GeneralResult {
	public OShop Business;
	
	
}
