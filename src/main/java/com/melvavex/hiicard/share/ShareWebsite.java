package com.melvavex.hiicard.share;

/**
 * 可分享到的网站. The ordinal is stored (OShareBind.ShareSite): only append.
 */
public enum ShareWebsite
{
	Sina
}
