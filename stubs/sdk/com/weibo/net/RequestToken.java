// Stand-in for the Sina Weibo SDK (com.weibo.net), which can't be had: only what the app calls.
package com.weibo.net;

/** The OAuth 1 request token that the user authorizes. */
public class RequestToken
{
	private final String mToken;
	private final String mSecret;

	RequestToken(String token, String secret)
	{
		mToken = token;
		mSecret = secret;
	}

	public String getToken()
	{
		return mToken;
	}

	String getSecret()
	{
		return mSecret;
	}
}
