/*
 * Holds the mutable, serializable inputs of a search that SearchCondition turns into query
 * conditions: mode, area codes, distance with a location, keywords and category. The constructor
 * calls reset, so a new instance starts with an empty keyword list and every code null.
 */
package com.melvavex.hiicard.logicimp.search;

import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.StringChain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchParam implements Serializable {
	private static final long serialVersionUID = 8104658733162648003L;

	public static final int MODE_DISTRICT = 0;
	public static final int MODE_DISTANCE = 1;

	public SearchParam() {
		reset();
	}

	/**
	 * 0类似districtid1=12，1表距离
	 */
	public int ModeCode = MODE_DISTRICT;
	/**
	 * ModeCode==0时，用这三个来表示商圈
	 */
	public Long DistrictCode;
	public Long BizDistrictCode;
	public Long CityCode;

	/**
	 * ModeCode==1（MODE_DISTANCE）时，用距离来表示范围，单位为米
	 */
	public Double DistanceInMeter;
	public SimpleLocation Location;

	/**
	 * 搜索关键字，只使用第一个
	 */
	public List<String> Keywords;

	public Long CategoriesCode;

	/**
	 * ModeCode is not touched here, so a reused instance keeps its previous mode after reset.
	 */
	public void reset() {
		resetJurisdiction();
		resetDistance();
		Keywords = new ArrayList<String>();
		CategoriesCode = null;
	}

	public void resetJurisdiction() {
		CityCode = null;
		DistrictCode = null;
		BizDistrictCode = null;
	}

	public void resetDistance() {
		Location = null;
		DistanceInMeter = null;
	}

	@Override
	public String toString() {
		StringChain<String> sc = new StringChain<String>();
		sc.Separator = "\n";
		sc.add("keywords:\t\t" + Keywords);
		sc.add("city:\t\t" + CityCode);
		sc.add("district:\t\t" + DistrictCode);
		sc.add("biz district:\t" + BizDistrictCode);
		sc.add("category:\t\t" + CategoriesCode);
		// Distance and location are not printed, and any mode value other than MODE_DISTRICT
		// prints as distance.
		sc.add("mode:\t\t" + (ModeCode == MODE_DISTRICT ? "district" : "distance"));
		return sc.toString();
	}
}
