/*
 * Reads and deletes the share-site bindings of the current account through DataAccessHelper on the
 * app's client. Each call fetches the client and its current account id again, so results follow
 * whichever account is current when it is called. getBinder, bindedTest and bindClear all use the
 * same account-and-site filter from siteConditions.
 */
package com.melvavex.hiicard.share;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OShareBind;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.facility.StringUtils;

import java.util.List;

/**
 * 当前账号绑定的分享网站 (local table weibo_bind).
 */
public class ShareBindHelper
{
	/** number of sites bound (with an access token) by the current account */
	public static int getBinderCount()
	{
		IClient client = BaseClientApp.getClient();
		List<ICondition> conds = ConditionBuilder.createInstance()
				.appendEqual("user_id", client.getCurrentAccountId())
				.appendIsNull("access_token", false).getResult();
		return (int) DataAccessHelper.instance(client).count(OShareBind.class, conds);
	}

	/** the current account's binding to the site, or null */
	public static OShareBind getBinder(ShareWebsite site)
	{
		IClient client = BaseClientApp.getClient();
		return DataAccessHelper.instance(client).getRecord(OShareBind.class, siteConditions(client, site));
	}

	public static boolean bindedTest(ShareWebsite site)
	{
		OShareBind bind = getBinder(site);
		// A row that exists but has a null or empty token counts as not bound.
		return bind != null && !StringUtils.isEmpty(bind.AccessToken);
	}

	public static void bindClear(ShareWebsite site)
	{
		IClient client = BaseClientApp.getClient();
		DataAccessHelper.instance(client).delete(OShareBind.class, siteConditions(client, site));
	}

	private static List<ICondition> siteConditions(IClient client, ShareWebsite site)
	{
		// The site is matched by its ordinal, so for Sina the stored share_site value is 0.
		return ConditionBuilder.createInstance()
				.appendEqual("user_id", client.getCurrentAccountId())
				.appendEqual("share_site", site.ordinal()).getResult();
	}
}
