// Stand-in for the Sina Weibo SDK (com.weibo.net), which can't be had: only what the app calls.
package com.weibo.net;

/** A failed Weibo call. */
public class WeiboException extends Exception
{
	private static final long serialVersionUID = 1L;

	public WeiboException(String message)
	{
		super(message);
	}
}
