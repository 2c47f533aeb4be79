/*
 * Looks up the brand record whose id comes from a string resource, using the current client's data
 * access helper.
 */
package com.melvavex.aizhi.consumer;

import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class BrandInfo {
	public static OBrand getBrand() {
		IClient client = BaseClientApp.getClient();

		long brand_id = getBrandId();

		DataAccessHelper dah = DataAccessHelper.instance(client);

		// getNotNullRecord is given the "id" column and the resource-derived id; the id is then
		// written back so callers can read it from the returned object.
		OBrand brand = dah.getNotNullRecord(OBrand.class, "id", brand_id);
		// Make sure the record carries the configured brand id.
		brand.setId(brand_id);

		return brand;
	}

	public static long getBrandId() {
		BaseClientApp app = BaseClientApp.getInstance();
		String brandIdString = app.getResources().getString(
				R.string.brand_id_string);

		// The resource string is parsed by Long.valueOf first, and PrimeTypeUtils then falls back
		// to -1 on its result.
		long brand_id = PrimeTypeUtils.toLong(Long.valueOf(brandIdString), -1L);

		return brand_id;
	}
}
