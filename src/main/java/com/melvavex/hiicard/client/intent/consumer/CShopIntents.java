/*
 * Builds the Intent for a list of shops sorted by their hot value with the largest first, owned by
 * the client's current account. The list's main button is a map-mode button supplied by the app's
 * location solution.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ILocationSolution;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logicimp.IClient;

/**
 * 有关商家的列表
 * 
 */
public class CShopIntents extends _BaseIntents
{

	/**
	 * 列出热门商家
	 */
	public static Intent listHotShops(Context cxt)
	{
		IClient app = BaseClientApp.getClient();

		// No condition is appended, so shops are not filtered; only the hot ordering shapes the
		// list.
		ListDefineSpring lds = new ListDefineSpring(cxt, R.string.hot_shop)
				.setOwner(app.getCurrentAccount())
				.setLinkCode(R.id.LINKER_USER_VIEW_HOT_SHOP)
				.setUsePage(HiicardClient.ConsumerAndroidMobile, 26)
				.setDataCondition(OShop.class, ConditionBuilder.createInstance().getResult(),
						OrderBuilder.createInstance().addOrderLargestAtTop("hot").getResult());

		ILocationSolution solution = BaseClientApp.getInstance().getLocationSolution();
		// The button comes from whichever ILocationSolution the app instance holds, so map
		// behaviour depends on that solution rather than on this class.
		lds.setMainButtonSetter(solution.createMapModeButton(OPassport.class));

		Intent intent = lds.buildIntent(cxt, _BaseIntents.getListActClass());
		return intent;
	}

}
