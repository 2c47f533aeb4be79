/*
 * Walks every ShareWebsite and skips those without a stored access token. It posts the message
 * through the Weibo client for the Sina case and reports whether any post went out.
 */
package com.melvavex.hiicard.utils;

import android.content.Context;

import com.melvavex.hiicard.client.IShare;
import com.melvavex.hiicard.logic.data.object.OShareBind;
import com.melvavex.hiicard.share.ShareBindHelper;
import com.melvavex.hiicard.share.ShareWebsite;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.weibo.net.AccessToken;
import com.weibo.net.Weibo;
import com.weibo.net.WeiboException;

/**
 * 发微博: posts to every site the current account has bound.
 */
public class WeiboShare implements IShare
{
	/** false when no site is bound or a post fails */
	@Override
	public boolean sendWeibo(Context context, String msg, String imageName, Double latitude, Double longitude)
	{
		boolean sent = false;
		for (ShareWebsite site : ShareWebsite.values())
		{
			OShareBind bind = ShareBindHelper.getBinder(site);
			if (bind == null || StringUtils.isEmpty(bind.AccessToken))
			{
				continue;
			}
			switch (site)
			{
				case Sina:
					try
					{
						// The token pairs the stored access token with its OAuth secret, both
						// taken from the bind record.
						AccessToken token = new AccessToken(bind.AccessToken, bind.OauthTokenSecret);
						Weibo.getInstance().update(context, token, msg, imageName, latitude, longitude);
						sent = true;
					}
					catch (WeiboException e)
					{
						// An exception ends the whole loop at once, so sites later in the enum
						// order are not tried.
						return false;
					}
					break;
			}
		}
		return sent;
	}
}
