/*
 * Downloads the city list, then makes sure an active city exists and starts the per-city download
 * for it. After the widget call the active city code is read back from local data; if none is set,
 * the first local city record becomes the auto city, and only a resolved code triggers the
 * city-properties download.
 */
package com.melvavex.android.data.tasks;

import com.melvavex.R;
import com.melvavex.android.data.DTask;
import com.melvavex.android.data.DataDownloadTrigger;
import com.melvavex.android.data.DataDownloadWidget;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.server.IRpcDataAccess;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

import java.util.List;

public class DTaskCity extends DTask {

	private static final long serialVersionUID = 6806470398803109742L;

	@Override
	public void run(RpcError error) {
		IClient client = BaseClientApp.getClient();
		IDataAccess da = client.getDataAccess();
		DataAccessHelper dah = DataAccessHelper.instance(da);
		IRpcDataAccess sda = client.getRpcDataAccess();

		DataDownloadWidget.downloadCities(da, sda, error);

		// verify active city again
		long actCityCode = PrimeTypeUtils.toLong(
				LocalCityHelper.getActiveCityCode(da), -1);
		// -1 is the default passed to toLong, and it stands for no usable stored active city code.
		if (actCityCode == -1) {

			// A null condition list asks for any OCity record; if none is stored locally, the code
			// stays -1.
			OCity firstCity = dah.getRecord(OCity.class,
					(List<ICondition>) null);
			if (firstCity != null) {
				long cityId = firstCity.getId();
				LocalCityHelper.updateAutoCityCode(da, cityId);
				actCityCode = cityId;
			}
		}

		// Skipped when no city could be chosen, so a properties download is never triggered for
		// -1.
		if (actCityCode != -1) {
			DataDownloadTrigger.triggerDownloadCityProperties(actCityCode);
		}
	}

	@Override
	public String actionString() {
		return BaseClientApp.getApplication().getString(R.string.download_city);
	}
}
