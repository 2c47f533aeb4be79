// Stand-in for the Sina Weibo SDK (com.weibo.net), which can't be had: only what the app calls.
package com.weibo.net;

/** The OAuth 1 access token of a bound account. */
public class AccessToken
{
	private final String mToken;
	private final String mSecret;

	public AccessToken(String token, String secret)
	{
		mToken = token;
		mSecret = secret;
	}

	public String getToken()
	{
		return mToken;
	}

	public String getSecret()
	{
		return mSecret;
	}
}
