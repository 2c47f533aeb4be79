/*
 * Static checks and downloads for category, city, district and business-district data in the local
 * database. A check counts the stored rows and reads a version value. The matching download
 * fetches the rows over RPC and then records a version: the loaded count, or 1 for categories. A
 * later check therefore treats the data as present only when rows exist and that version is
 * nonzero.
 */
package com.melvavex.android.data;

import com.melvavex.hiicard.logic.code.HiicardClient;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OBizDistrict;
import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.logic.data.object.OCity;
import com.melvavex.hiicard.logic.data.object.ODistrict;
import com.melvavex.hiicard.logic.data.object.OLocalSetting;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.server.IRpcDataAccess;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.LocalSettingHelper;
import com.melvavex.hiicard.utils.download.DataDownloader;
import com.melvavex.hiutils.task.TResult;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;
import com.melvavex.hiutils.utils.handy.IInvoker;

import java.util.List;

public class DataDownloadWidget
{

	public static boolean categoryDownloaded(IDataAccess da)
	{
		DataAccessHelper dah = DataAccessHelper.instance(da);
		OLocalSetting ls = LocalSettingHelper.newInstance(da).getLocalSetting();
		Long cv = ls.CategoryVersion;
		// Needs both a nonzero CategoryVersion and at least one stored category. A null or zero
		// version means not downloaded.
		if (cv != null && cv != 0)
		{
			long count = dah.count(OCate.class, null);
			if (count > 0)
			{
				return true;
			}
		}

		return false;
	}
	
	public static TResult<Long> downloadCategory(IDataAccess da, IRpcDataAccess sda, RpcError error)
	{
		TResult<Long> res = new TResult<Long>();
		DataAccessHelper dah = DataAccessHelper.instance(da);

		Class c = OCate.class;
		// Requests only the rows whose parent_id is null.
		List<ICondition> cond = ConditionBuilder.createInstance().appendIsNull("parent_id", true).getResult();

		long loaded = DataDownloader.downloadAll(da, sda, c, HiicardClient.NONE, null, cond, false, error, null);
		// The version is written only when something loaded, so an empty download leaves
		// categoryDownloaded false.
		if (loaded > 0)
		{
			OLocalSetting ls = LocalSettingHelper.newInstance(da).getLocalSetting();
			ls.CategoryVersion = 1l;
			dah.insertOrUpdate(ls);
		}
		
		res.setValue(loaded);
		return res;
	}
	
	public static boolean citiesDownloaded(IDataAccess da)
	{
		DataAccessHelper dah = DataAccessHelper.instance(da);
		long count = dah.count(OCity.class, null);
		// Counts the rows first. With none, the version is never read.
		if (count == 0)
		{
			return false;
		}

		OLocalSetting ls = LocalSettingHelper.newInstance(da).getLocalSetting();
		Long ver = ls.CityVersion;
		if (ver == null || ver.equals(0l))
		{
			return false;
		}

		return true;
	}
	
	public static TResult<Long> downloadCities(IDataAccess da, IRpcDataAccess sda, RpcError error)
	{
		TResult<Long> res = new TResult<Long>();

		long loaded = DataDownloader.downloadAll(da, sda, OCity.class, HiicardClient.NONE, null, null, true, error, null);

		res.setValue(loaded);

		LocalSettingHelper lsh = LocalSettingHelper.newInstance(da);
		OLocalSetting ls = lsh.getLocalSetting();
		// The version becomes the loaded count even when it is 0, so an empty download keeps
		// citiesDownloaded false.
		ls.CityVersion = loaded;
		lsh.submit(ls);
		return res;
	}
	
	public static boolean districtDownloaded(IDataAccess da, Long cityId)
	{
		DataAccessHelper dah = DataAccessHelper.instance(da);
		// True only when this city has district rows and its city record holds a nonzero
		// DistrictVersion. A missing city record gives false.
		long count = dah.count(ODistrict.class, ConditionBuilder.createInstance().appendEqual("city_id", cityId).getResult());
		if (count != 0)
		{
			OCity city = dah.getRecord(OCity.class, "id", cityId);
			if (city != null)
			{
				Long ver = city.DistrictVersion;
				if (PrimeTypeUtils.toLong(ver, 0L) != 0)
				{
					return true;
				}
			}
		}

		return false;
	}
	
	public static TResult<Long> downloadDistrict(Long cityId, IDataAccess da, IRpcDataAccess sda, RpcError error)
	{
		TResult<Long> res = new TResult<Long>();

		Class c = ODistrict.class;
		List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("city_id", cityId).getResult();

		// The callback fills each fetched district's CityId from its nested City object.
		long loaded = DataDownloader.downloadAll(da, sda, c, HiicardClient.NONE, null, conds, true, error, 
				new IInvoker<ODistrict>()
				{
					@Override
					public void execute(ODistrict para)
					{
						OCity city = D.getTyped(para.City, OCity.class);
						para.CityId = city.getId();
					}
				});

		res.setValue(loaded);

		DataAccessHelper dah = DataAccessHelper.instance(da);
		// Reads the city record by id, sets the id on it, and saves it with the loaded count as
		// DistrictVersion. A count of 0 leaves districtDownloaded false.
		OCity city = dah.getRecord(OCity.class, cityId);
		city.setId(cityId);
		city.DistrictVersion = loaded;

		dah.insertOrUpdate(city);

		return res;
	}
	
	public static boolean bizDistrictDownloaded(IDataAccess da, Long cityId)
	{
		DataAccessHelper dah = DataAccessHelper.instance(da);
		// Same rule as districtDownloaded, but with business-district rows and BizDistrictVersion.
		long count = dah.count(OBizDistrict.class, ConditionBuilder.createInstance().appendEqual("city_id", cityId).getResult());
		if (count != 0)
		{
			OCity city = dah.getRecord(OCity.class, "id", cityId);
			
			if (city != null)
			{			
				Long ver = city.BizDistrictVersion;
				if (PrimeTypeUtils.toLong(ver, 0L) != 0)
				{
					return true;
				}
			}
		}

		return false;
	}
	
	public static TResult<Long> downloadBizDistrict(Long cityId, IDataAccess da, IRpcDataAccess sda, RpcError error)
	{
		TResult<Long> res = new TResult<Long>();

		Class c = OBizDistrict.class;
		List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("city_id", cityId).getResult();

		long loaded = DataDownloader.downloadAll(da, sda, c, HiicardClient.NONE, null, conds, true, error, 
			new IInvoker<OBizDistrict>()
			{
				@Override
				public void execute(OBizDistrict para)
				{
					// Fills DistrictId from the nested district, and CityId from that district's
					// nested city.
					ODistrict dis = D.getTyped(para.District, ODistrict.class);
					OCity city = D.getTyped(dis.City, OCity.class);
					para.DistrictId = dis.getId();
					para.CityId = city.getId();
				}
			});

		res.setValue(loaded);

		DataAccessHelper dah = DataAccessHelper.instance(da);
		// Stores the loaded count as BizDistrictVersion. A count of 0 leaves bizDistrictDownloaded
		// false.
		OCity city = dah.getRecord(OCity.class, cityId);
		city.BizDistrictVersion = loaded;

		dah.insertOrUpdate(city);

		return res;
	}
}
