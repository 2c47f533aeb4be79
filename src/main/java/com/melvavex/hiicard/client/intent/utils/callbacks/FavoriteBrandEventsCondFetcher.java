/*
 * Supplies the filter for a list of events: status equal to 2 and favorite equal to the signed-in
 * account id. The account id is read again on each buildCondition call, so the filter follows the
 * active account.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import android.app.Activity;

import com.melvavex.hiicard.client.listdef.callbacks.SConditionFetcher;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;

import java.util.List;

/**取品牌有效的活动列表组件*/
public class FavoriteBrandEventsCondFetcher extends SConditionFetcher
{

	private static final long serialVersionUID = -6878966045803572501L;

	@Override
	public List<ICondition> buildCondition(Activity caller)
	{
		Long accountId = AccountUtils.getActivieAccountId();
		return ConditionBuilder.createInstance().appendEqual("status", 
				2).appendEqual("favorite", accountId)
			.getResult();
	}
}
