/*
 * Builds list definitions and intents for brand screens: a hot-brand list ordered by the "hot"
 * field, and a list of one brand's shops filtered by brand_id. Each public method configures a
 * ListDefineSpring with title, owner, link code, paging and query, then turns it into an Intent.
 * That Intent targets either the common list activity or a map activity found through the visual
 * mapping. listDefineBrandHot returns the definition itself, so a caller can adjust or embed it
 * before building an Intent.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logicimp.IClient;

public class CBrandIntents extends _BaseIntents {

    public static ListDefineSpring listDefineBrandHot(Context cxt) {
        IClient client = BaseClientApp.getClient();
        // The owner is the client's current account rather than a brand, and no filter conditions
        // are appended, so the query is shaped only by the ordering.
        ListDefineSpring lds = new ListDefineSpring(cxt, R.string.hot_brand).setOwner(client.getCurrentAccount())
                .setLinkCode(R.id.LINKER_USER_VIEW_HOT_BRAND);
        lds.setUsePage(HiicardClient.ConsumerAndroidMobile, 28);
        lds.setDataCondition(OBrand.class, ConditionBuilder.createInstance().getResult(), OrderBuilder
                .createInstance().addOrderLargestAtTop("hot").getResult());
        return lds;
    }

    public static Intent listBrandHot(Context cxt) {
        return listDefineBrandHot(cxt).buildIntent(cxt, getListActClass());
    }

    /**
     * The shared definition behind listBranchOf and listBranchMapOf, so the plain list and the map
     * view query the same shops. The brand is host and owner and supplies the brand_id filter, so
     * it must not be null; no ordering is given.
     */
    private static ListDefineSpring listBranchDefine(Activity act, OBrand brand) {
        return new ListDefineSpring(act, R.string.branches).setHost(brand).setOwner(brand)
                .setLinkCode(R.id.LINKER_BRAND_BRANCH).setUsePage(HiicardClient.ConsumerAndroidMobile, 26)
                .setDataCondition(OShop.class,
                        ConditionBuilder.createInstance().appendEqual("brand_id", brand.getId())
                                .getResult(), null);
	}
	
    public static Intent listBranchOf(Activity act, OBrand brand) {
        return listBranchDefine(act, brand).buildIntent(act, getListActClass());
    }

    public static Intent listBranchMapOf(Activity act, OBrand brand) {
        // This uses the same shop query as listBranchOf, but the map activity is looked up by
        // passing OPassport.class to the mapping rather than OShop.class.
        return listBranchDefine(act, brand).buildIntent(act, getMapListActClass(OPassport.class));
    }
}
