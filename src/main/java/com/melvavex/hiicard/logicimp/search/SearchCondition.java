/*
 * Turns a SearchParam into a list of query conditions. It appends them in a fixed order: a
 * like-match on the first keyword only, equality matches on district, business district and city,
 * a distance match, then category. Any field left unset adds nothing.
 */
package com.melvavex.hiicard.logicimp.search;

import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiutils.utils.SimpleLocation;

import java.util.List;

public class SearchCondition {

	public static List<ICondition> makeCondition(SearchParam conds) {
		ConditionBuilder cb = ConditionBuilder.createInstance();
		{// Keywords
			List<String> kws = conds.Keywords;
			if (kws != null && kws.size() > 0) {
				cb.appendLike("search", kws.get(0));
			}
		}
		{// District
			Long districts = conds.DistrictCode;
			if (districts != null)
				cb.appendEqual("district_id", districts);
		}
		{// BusinessDistrict
			Long businessDistricts = conds.BizDistrictCode;
			if (businessDistricts != null)
				cb.appendEqual("bd_id", businessDistricts);
		}
		{// City
			Long cityCode = conds.CityCode;
			if (cityCode != null)
				cb.appendEqual("city_id", cityCode);
		}
		// District, business-district and city codes above are added whatever the mode, and only
		// the distance condition depends on it. A null distance becomes -1 so the test below skips
		// it, as it does for zero or a missing location.
		if (conds.ModeCode == SearchParam.MODE_DISTANCE) {// Distance
			Double distance = conds.DistanceInMeter;
			if (distance == null)
				distance = -1d;
			SimpleLocation location = conds.Location;
			if (distance > 0 && location != null)
				cb.appendDistance("distance", distance, location);
		}
		{// Category
			Long categories = conds.CategoriesCode;
			if (categories != null)
				cb.appendEqual("cat_id", categories);
		}
		return cb.getResult();
	}
}
