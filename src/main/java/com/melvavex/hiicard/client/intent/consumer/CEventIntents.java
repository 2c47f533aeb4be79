/*
 * Builds list definitions and intents for events and the shops that accept them. These cover
 * nearby events driven by location, events of brands the current user follows, hot events, shops
 * capable of an event in the active city, and events of one business. Some methods return the
 * definition so callers can embed or adjust it; the rest build an Intent for the common list
 * activity or a map activity chosen by object type. The nearby list takes its conditions from a
 * fetcher object rather than from a fixed condition.
 */
package com.melvavex.hiicard.client.intent.consumer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.melvavex.R;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ILocationSolution;
import com.melvavex.hiicard.client.intent._BaseIntents;
import com.melvavex.hiicard.client.intent.utils.callbacks.NearbyCanLoadChecker;
import com.melvavex.hiicard.client.intent.utils.callbacks.NearbyEventCondFetcher;
import com.melvavex.hiicard.client.listdef.ListDefineBase;
import com.melvavex.hiicard.client.listdef.ListDefineSpring;
import com.melvavex.hiicard.client.listdef.NoResultInfo;
import com.melvavex.hiicard.client.listdef.callbacks.SConditionFetcher;
import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class CEventIntents extends _BaseIntents {

    /**
     * distance goes to NearbyEventCondFetcher, which supplies the query conditions, and results
     * come smallest "distance" first. The owner object serves as both owner and host.
     */
    public static ListDefineBase listDefineEventsNearBy(Activity act, final IObject owner, Double distance) {
        SConditionFetcher condBuilder = new NearbyEventCondFetcher(distance);

        ListDefineSpring lds = new ListDefineSpring(act, R.string.nearby_event);
        // Location is required and NearbyCanLoadChecker decides when loading may happen. Startup
        // cleaning is off, unlike listHotEvent, and item mode 2 is used.
        lds.setOwner(owner).setHost(owner).setLinkCode(R.id.LINKER_CONSUMER__EVENTS_NEARBY)
                .setNeedsLocation(true).setExtraFieldName("near_shop")
                .setCanLoadChecker(new NearbyCanLoadChecker()).setUsePage(HiicardClient.ConsumerAndroidMobile, 20)
                .setDataConditionBuilder(OEvent.class, condBuilder, OrderBuilder.createInstance().addOrderSmalliestAtTop("distance").getResult())
                .setStartupClean(false).setItemMode(2);

        // The app's location solution creates the main button for OEvent in map mode.
        final ILocationSolution ls = BaseClientApp.getInstance().getLocationSolution();
        lds.setMainButtonSetter(ls.createMapModeButton(OEvent.class));
        return lds;
    }

    /**
     * The condition fetcher and the ordering are both null, and no link code is set.
     */
    public static Intent listFavoriteBrandEventsOfCurrentUser(Activity act) {
        SConditionFetcher condBuilder = null;

        // The ids are -1 for both host and owner, not a specific brand or consumer.
        ListDefineSpring lds = new ListDefineSpring(act, R.string.attention).setHost(OBrand.class, -1L)
                .setOwner(OConsumer.class, -1L)
                .setUsePage(HiicardClient.ConsumerAndroidMobile, 22);
        lds.setNoResultInfo(new NoResultInfo(act, R.string.no_result_no_attention_events));
        lds.setDataConditionBuilder(OEvent.class, condBuilder, null);
        return lds.buildIntent(act, getListActClass());
    }

    /**
     * Returns the definition without building an Intent. No filter conditions are appended,
     * results are ordered by "hot", and startup clean is on.
     */
    public static ListDefineSpring listHotEvent(Context cxt) {
        ListDefineSpring lds = new ListDefineSpring(cxt, R.string.hot_event)
                .setOwner(OConsumer.class, -1L)
                .setLinkCode(R.id.LINKER_CONSUMER__EVENTS_HOT)
                .setUsePage(HiicardClient.ConsumerAndroidMobile, 21)
                .setDataCondition(
                        OEvent.class,
                        ConditionBuilder.createInstance().getResult(),
                        OrderBuilder.createInstance().addOrderLargestAtTop("hot").getResult()
                ).setStartupClean(true);
        lds.setItemMode(3);
        return lds;
    }

    private static ListDefineSpring listCapableShopDefine(Activity act, OEvent event) {
        IClient client = BaseClientApp.getClient();
        // The active city code is converted with PrimeTypeUtils.toLong, using -1 as the fallback
        // that the check below tests for.
        long cityId = PrimeTypeUtils.toLong(LocalCityHelper.getActiveCityCode(client.getDataAccess()), -1L);

        ConditionBuilder cb = ConditionBuilder.createInstance()
                .appendEqual("ads_id", event.getId());
        // Restrict to the active city when one is set
        if (cityId != -1L) {
            cb.appendEqual("city_id", cityId);
        }
        // The event is host and owner and supplies the ads_id filter; no ordering is given.
        return new ListDefineSpring(act, R.string.capable_shop)
                .setHost(event).setOwner(event)
                .setLinkCode(R.id.LINKER_EVENT_BRANCHES)
                .setUsePage(HiicardClient.ConsumerAndroidMobile, 29)
                .setDataCondition(
                        OShop.class,
                        cb.getResult(),
                        null);
    }

    public static Intent listCapableShop(Activity act, OEvent event) {
        return listCapableShopDefine(act, event).buildIntent(act, getListActClass());
    }

    /**
     * Same definition as listCapableShop, shown in the map activity the visual mapping returns for
     * OShop.
     */
    public static Intent listCapableShopMap(Activity act, OEvent event) {
        return listCapableShopDefine(act, event).buildIntent(act, getMapListActClass(OShop.class));
    }

    /**
     * bizId is host, owner and the biz_id filter; no ordering is given.
     */
    public static Intent listEventOfBiz(Activity act, Long bizId, int titleRes) {
        return new ListDefineSpring(act, titleRes).setHost(OBrand.class, bizId).setOwner(OBrand.class, bizId)
                .setLinkCode(R.id.LINKER_BRAND_EVENT).setUsePage(HiicardClient.ConsumerAndroidMobile, 21)
                .setDataCondition(OEvent.class, ConditionBuilder.createInstance().appendEqual("biz_id", bizId).getResult(),
                        null).buildIntent(act, getListActClass());
    }
}
