/*
 * Token holder; the constructor sets only Token, leaving both password fields null.
 */
package com.melvavex.hiicard.logic.server;

public class Auth {
	
	public String Token;
	
	public String Password;
		
	public String NewPassword;

	public Auth(String token) {
		super();
		this.Token = token;
	}
}
