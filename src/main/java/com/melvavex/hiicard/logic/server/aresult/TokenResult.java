/*
 * General reply carrying a token string; copyTo copies the base fields first, then the token.
 */
package com.melvavex.hiicard.logic.server.aresult;

import com.melvavex.hiicard.logic.server.result.GeneralResult;

/**
 * 
 * 有一个token的返回
 *
 */
public class TokenResult extends GeneralResult {
	public String token;
	
	public void copyTo(TokenResult t){
		super.copyTo(t);
		t.token = this.token;
	}
	


}
