/*
 * A download task for the business districts of one city. run takes the local and RPC data access
 * from the shared client and passes them, with the city id given at construction and the caller's
 * error object, to the download widget; actionString returns the localized label for this
 * download.
 */
package com.melvavex.android.data.tasks;

import com.melvavex.R;
import com.melvavex.android.data.DTask;
import com.melvavex.android.data.DataDownloadWidget;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.server.IRpcDataAccess;

public class DTaskBizDistrict extends DTask {

	private static final long serialVersionUID = 3975794460028541180L;

	/**
	 * City whose business districts are fetched; it is fixed when the task is built.
	 */
	private final long mCityId;

	public DTaskBizDistrict(long cityId) {
		super();
		mCityId = cityId;
	}

	@Override
	public void run(RpcError error) {
		IClient client = BaseClientApp.getClient();
		IDataAccess da = client.getDataAccess();
		IRpcDataAccess sda = client.getRpcDataAccess();
		DataDownloadWidget.downloadBizDistrict(mCityId, da, sda, error);
	}

	@Override
	public String actionString() {
		return BaseClientApp.getApplication().getString(
				R.string.download_biz_district);
	}

}
