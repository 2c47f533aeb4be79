/*
 * Builds batches of tasks for reference data that is not yet stored locally and queues them on the
 * download service, each wrapped in start and end markers. Each method checks the local store
 * first, so only missing data is requested. When nothing is missing, the batch is empty and
 * nothing is queued.
 */
package com.melvavex.android.data;

import com.melvavex.android.data.tasks.DTaskBizDistrict;
import com.melvavex.android.data.tasks.DTaskCity;
import com.melvavex.android.data.tasks.DTaskDistrict;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.dataaccess.LocalCityHelper;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class DataDownloadTrigger
{
	public static void triggerDownloadCity()
	{
		DataDownloadServiceBase ddsBase = BaseClientApp.getDataDownloadService();
		IDataAccess da = BaseClientApp.getClient().getDataAccess();
		DTasks tasks = new DTasks();

		if (!DataDownloadWidget.citiesDownloaded(da))
		{
			tasks.add(new DTaskCity());
		}

		ddsBase.addTasks(tasks, true, true);
	}

	public static void triggerDownloadCityProperties(Long cityCode)
	{
		// A code that converts to -1, the default here, returns without queueing anything.
		long cityId = PrimeTypeUtils.toLong(cityCode, -1L);
		if (cityId == -1L)
		{
			return;
		}

		IDataAccess da = BaseClientApp.getClient().getDataAccess();
		DataDownloadServiceBase ddsBase = BaseClientApp.getDataDownloadService();
		DTasks tasks = new DTasks();

		if (!DataDownloadWidget.districtDownloaded(da, cityId))
		{
			tasks.add(new DTaskDistrict(cityId));
		}

		if (!DataDownloadWidget.bizDistrictDownloaded(da, cityId))
		{
			tasks.add(new DTaskBizDistrict(cityId));
		}

		ddsBase.addTasks(tasks, true, true);
	}
	
	public static void triggerDownloadCityProperties(SimpleLocation sloc)
	{
		IDataAccess da = BaseClientApp.getClient().getDataAccess();
		long activeCityId = PrimeTypeUtils.toLong(LocalCityHelper.getActiveCityCode(da), -1L);
		
		OCity realCity = LocalCityHelper.getNearestCity(sloc);
		
		if (realCity != null)
		{
			long realCityId = PrimeTypeUtils.toLong(realCity.getId(), -1L);
			// When the nearest city differs from the active one, the active city's data is checked
			// first, and the nearest city's data is checked either way. Example: active 10 and
			// nearest 20 queue work for 10 and then for 20, as two separate batches.
			if (realCityId != activeCityId)
			{
				triggerDownloadCityProperties(Long.valueOf(activeCityId));
			}
			triggerDownloadCityProperties(Long.valueOf(realCityId));
		}
	}
}
