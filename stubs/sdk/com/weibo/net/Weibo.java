// Stand-in for the Sina Weibo SDK (com.weibo.net), which can't be had: only what the app calls.
// No network and no sign-in service: tokens are issued here, in memory, and posted statuses are recorded
// (getStatuses) instead of being sent.
package com.weibo.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** Sina Weibo with OAuth 1: request token, the user's verifier, access token, then posting statuses. */
public class Weibo
{
	/** the authorization page; the stand-in serves none, the WebView gets no page */
	public static final String URL_AUTHENTICATION = "weibo-standin://oauth/authenticate";
	public static String APP_KEY;
	public static String APP_SECRET;

	private static Weibo sInstance;

	private RequestToken mRequestToken;
	private String mVerifier;
	/** secrets of the access tokens issued, by token */
	private final Map<String, String> mIssued = new HashMap<String, String>();
	private final List<Status> mStatuses = new ArrayList<Status>();

	/** a posted status */
	public static class Status
	{
		public final String mToken;
		public final String mText;
		public final String mImagePath;
		public final Double mLatitude;
		public final Double mLongitude;

		Status(String token, String text, String imagePath, Double latitude, Double longitude)
		{
			mToken = token;
			mText = text;
			mImagePath = imagePath;
			mLatitude = latitude;
			mLongitude = longitude;
		}
	}

	public static synchronized Weibo getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new Weibo();
		}
		return sInstance;
	}

	public void setupConsumerConfig(String appKey, String appSecret)
	{
		APP_KEY = appKey;
		APP_SECRET = appSecret;
	}

	/** a new request token for the consumer; it waits for the user's verifier */
	public RequestToken getRequestToken(Context context, String key, String secret, String callbackUrl) throws WeiboException
	{
		if (key == null || key.length() == 0 || secret == null || secret.length() == 0)
		{
			throw new WeiboException("no consumer key");
		}
		mRequestToken = new RequestToken(newToken(), newToken());
		mVerifier = null;
		return mRequestToken;
	}

	public void addOauthverifier(String verifier)
	{
		mVerifier = verifier;
	}

	/** exchanges the verified request token (the given one, or the last one issued when null) for an access token */
	public AccessToken generateAccessToken(Context context, RequestToken requestToken) throws WeiboException
	{
		RequestToken rt = requestToken != null ? requestToken : mRequestToken;
		if (rt == null)
		{
			throw new WeiboException("no request token");
		}
		// Here any non-empty verifier passes and a given request token is not checked against
		// those issued. Under OAuth 1 the real service refuses a verifier or request token it did
		// not issue.
		if (mVerifier == null || mVerifier.length() == 0)
		{
			throw new WeiboException("request token not verified");
		}
		AccessToken at = new AccessToken(newToken(), newToken());
		mIssued.put(at.getToken(), at.getSecret());
		mRequestToken = null;
		mVerifier = null;
		return at;
	}

	/** posts a status as the account of the access token */
	public void update(Context context, AccessToken token, String status, String imagePath, Double latitude, Double longitude) throws WeiboException
	{
		String secret = token == null ? null : mIssued.get(token.getToken());
		if (secret == null || !secret.equals(token.getSecret()))
		{
			throw new WeiboException("invalid access token");
		}
		if (status == null || status.length() == 0)
		{
			throw new WeiboException("empty status");
		}
		mStatuses.add(new Status(token.getToken(), status, imagePath, latitude, longitude));
	}

	/** the statuses posted so far, oldest first */
	public List<Status> getStatuses()
	{
		return mStatuses;
	}

	private static String newToken()
	{
		return UUID.randomUUID().toString().replace("-", "");
	}
}
