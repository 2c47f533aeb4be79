/*
 * A download task for categories that needs no parameters: run takes the local and RPC data access
 * from the shared client and hands both, with the caller's error object, to the download widget,
 * and actionString returns the localized label for this download.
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

public class DTaskCategory extends DTask {

	private static final long serialVersionUID = -6667460689143059779L;

	@Override
	public void run(RpcError error) {
		IClient client = BaseClientApp.getClient();
		IDataAccess da = client.getDataAccess();
		IRpcDataAccess sda = client.getRpcDataAccess();
		DataDownloadWidget.downloadCategory(da, sda, error);
	}

	@Override
	public String actionString() {
		return BaseClientApp.getApplication().getString(R.string.download_category);
	}

}
