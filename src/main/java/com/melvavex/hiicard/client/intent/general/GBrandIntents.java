/*
 * Builds Android Intents that open generic list screens about a brand: its shops, its members, hot
 * brands and recommended brands. Each method fills a ListDefineSpring with a title string, host
 * and owner objects, a link code, and a data condition (listed class, equality filter, optional
 * sort). It then builds an Intent for the list activity class given by the inherited
 * getListActClass or getMapListActClass. The shop definition sits in a private helper so the plain
 * and map variants query the same rows.
 */
package com.melvavex.hiicard.client.intent.general;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.utils.AccountUtils;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logicimp.IClient;

/**
 * 品牌相关Intent封装
 * 
 */
public class GBrandIntents extends GPassportIntents {

	// --------------------------------------------------------------------------------------------

	/**
	 * 品牌下的多个门店
	 */
	private static ListDefineSpring listBranchDefine(Activity act, OBrand brand) {
		// Shops are filtered by brand_id equal to the brand's id, with no sort order; the brand is
		// both host and owner, and a null brand throws on getId.
		return new ListDefineSpring(act, R.string.branches).setHost(brand)
				.setOwner(brand)
				.setLinkCode(R.id.LINKER_BRAND_BRANCH)
				.setDataCondition(
						OShop.class,
						ConditionBuilder
								.createInstance()
								.appendEqual("brand_id", brand.getId())
								.getResult(), null);
	}

	public static Intent listBranchOf(Activity act, OBrand brand) {
		return listBranchDefine(act, brand).buildIntent(act, getListActClass());
	}

	/**
	 * 品牌下的多个门店的地图列表
	 */
	public static Intent listBranchMapOf(Activity act, OBrand brand) {
		// Same definition as listBranchOf; only the target activity differs, the map list class
		// looked up for OPassport.
		return listBranchDefine(act, brand).buildIntent(act,
				getMapListActClass(OPassport.class));
	}

	// --------------------------------------------------------------------------------------------

	public static Intent listMemberOf(Activity act, OBrand brand) {
		// Passes OConsumer as the listed class and OMember with the field name consumer, filtered
		// by biz_id equal to the brand id and sorted newest create_time first.
		return new ListDefineSpring(act, R.string.member).setHost(brand)
				.setOwner(brand)
				.setLinkCode(R.id.LINKER_BIZ_MEMBER)
				.setDataCondition(
						OConsumer.class,
						OMember.class,
						"consumer",
						ConditionBuilder
								.createInstance()
								.appendEqual("biz_id", brand.getId())
								.getResult(),
						OrderBuilder.createInstance()
								.addOrderLatestAtTop("create_time")
								.getResult()).buildIntent(act,
				getListActClass());
	}

	/**
	 * 热门品牌列表
	 */
	public static ListDefineSpring listDefineBrandHotOld(Context cxt) {
		// Returns the definition rather than an Intent, so the caller picks the activity; the
		// owner is the client's current account, read when the method runs.
		IClient client = BaseClientApp.getClient();
		return new ListDefineSpring(cxt, R.string.hot_brand)
				.setOwner(client.getCurrentAccount())
				.setLinkCode(R.id.LINKER_USER_VIEW_HOT_BRAND)
				.setDataCondition(
						OBrand.class,
						ConditionBuilder.createInstance().getResult(),
						OrderBuilder.createInstance()
								.addOrderLargestAtTop("hot")
								.getResult());
	}

	/**
	 * 品牌推荐
	 */
	public static Intent listBrandRecommended(Context cxt) {
		// The active account id is read twice, for owner and host, both typed as OConsumer; the
		// empty condition lists all brands, highest star first.
		return new ListDefineSpring(cxt, R.string.recommended_brand)
				.setOwner(OConsumer.class,
						AccountUtils.getActivieAccountId())
				.setHost(OConsumer.class,
						AccountUtils.getActivieAccountId())
				.setLinkCode(R.id.LINKER_BRAND_RECOMMENDED)
				.setDataCondition(
						OBrand.class,
						ConditionBuilder.createInstance().getResult(),
						OrderBuilder.createInstance()
								.addOrderLargestAtTop("star")
								.getResult()).buildIntent(cxt,
						getListActClass());
	}

}
