/*
 * Builds query conditions from the app's last known location: a location condition on the latitude
 * and longitude fields, plus a distance bound from that same location when a distance was given.
 */
package com.melvavex.hiicard.client.intent.utils.callbacks;

import android.app.Activity;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.client.ILocationService;
import com.melvavex.hiicard.client.listdef.callbacks.SConditionFetcher;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.conditions.LocationCondition;
import com.melvavex.hiutils.utils.SimpleLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个 ConditionFetcher 通过获取当前定位信息，生成一个 LocationCondition 去查询附近事件
 * 
 */
public class NearbyEventCondFetcher extends SConditionFetcher {
	/**
	 * Maximum distance from the current location; null means no distance condition is appended.
	 */
	private Double mDistance;

	/**
	 * @param distance	查询返回的结果与当前位置的直线距离的最大值
	 */
	public NearbyEventCondFetcher(Double distance) {
		mDistance = distance;
	}

	@Override
	public List<ICondition> buildCondition(Activity caller) {
		// Stays null, so the caller gets null, when there is no location service or no last known
		// location.
		ArrayList<ICondition> list = null;

		ILocationService locSer = BaseClientApp.getLocationService();
		if (locSer != null) {
			SimpleLocation lastLoc = locSer.getLastSimpleLocation();
			if (lastLoc != null) {
				LocationCondition locCond = new LocationCondition(lastLoc,
						"latitude",
						"longitude");
				ConditionBuilder cb = ConditionBuilder.createInstance()
						.append(locCond);
				// The distance condition is appended only when a distance was set at construction.
				if (mDistance != null)
					cb.appendDistance("distance", mDistance, lastLoc);
				list = cb.getResult();
			}
		}

		return list;
	}

	// region copy support
	private static final long serialVersionUID = -5379080383541898331L;
	// endregion
}
