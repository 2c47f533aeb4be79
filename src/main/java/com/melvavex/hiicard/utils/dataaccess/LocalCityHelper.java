package com.melvavex.hiicard.utils.dataaccess;

import com.melvavex.android.location.LocationCalculator;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.data.object.OLocalSetting;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiutils.utils.SimpleLocation;

/**
 * The city the user is in: the one found by location (auto) and the one chosen
 * by hand (manual), kept in the local settings. The manual one wins.
 */
public class LocalCityHelper {

	public static Long getActiveCityCode(IDataAccess da) {
		OLocalSetting ls = LocalSettingHelper.newInstance(da).getLocalSetting();
		return ls.CityCodeManual != null ? ls.CityCodeManual : ls.CityCodeAuto;
	}

	public static Long getAutoCityCode(IDataAccess da) {
		return LocalSettingHelper.newInstance(da).getLocalSetting().CityCodeAuto;
	}

	public static void updateAutoCityCode(IDataAccess da, Long cityCode) {
		LocalSettingHelper lsh = LocalSettingHelper.newInstance(da);
		OLocalSetting ls = lsh.getLocalSetting();
		ls.CityCodeAuto = cityCode;
		lsh.submit(ls);
	}

	public static void updateManualCityCode(IDataAccess da, Long cityCode) {
		LocalSettingHelper lsh = LocalSettingHelper.newInstance(da);
		OLocalSetting ls = lsh.getLocalSetting();
		ls.CityCodeManual = cityCode;
		lsh.submit(ls);
	}

	/**
	 * The stored city closest to the location, null when there is none.
	 */
	public static OCity getNearestCity(SimpleLocation loc) {
		if (loc == null || !loc.isValid()) {
			return null;
		}
		IDataAccess da = BaseClientApp.getClient().getDataAccess();
		OCity nearest = null;
		double nearestDistance = 0;
		for (OCity city : DataAccessHelper.instance(da).getRecords(OCity.class, null, null, -1)) {
			if (city.Latitude == null || city.Longitude == null) {
				continue;
			}
			double d = LocationCalculator.distance(loc.Latitude, loc.Longitude, city.Latitude, city.Longitude);
			if (nearest == null || d < nearestDistance) {
				nearest = city;
				nearestDistance = d;
			}
		}
		return nearest;
	}
}
