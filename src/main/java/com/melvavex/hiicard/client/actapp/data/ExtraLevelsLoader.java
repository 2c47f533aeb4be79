/*
 * Loads the OLevel records that belong to one business as an ILoader. loadLocal queries the local
 * store by biz_id. loadRemote downloads every matching level through DataDownloader and then reads
 * them back through loadLocal, so both paths return rows from the same source. Call setKey before
 * loading, because every query uses mBizId.
 */
package com.melvavex.hiicard.client.actapp.data;

import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OLevel;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.server.IRpcDataAccess;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.download.DataDownloader;
import com.melvavex.hiutils.utils.handy.IInvoker;
import com.melvavex.hiutils.utils.handy.ILoader;

import java.util.ArrayList;
import java.util.List;

public abstract class ExtraLevelsLoader implements ILoader<List<OLevel>> {
	private final IClient mClient;
	/**
	 * Stays null until setKey is called, and that null is then passed into both queries.
	 */
	private Long mBizId;

	public ExtraLevelsLoader(IClient client) {
		mClient = client;
	}

	public void setKey(Long bizId) {
		mBizId = bizId;
	}

	@Override
	public boolean isValid(List<OLevel> res) {
		// Only a non-empty list counts as valid. Null and empty results are treated the same.
		return res != null && res.size() > 0;
	}

	@Override
	public List<OLevel> loadLocal() {
		DataAccessHelper dah = DataAccessHelper.instance(mClient);
		List<OLevel> recs = dah.getRecords(OLevel.class, "biz_id", mBizId, null);
		return recs;
	}

	@Override
	public List<OLevel> loadRemote() {
		IDataAccess da = mClient.getDataAccess();
		IRpcDataAccess sda = mClient.getRpcDataAccess();

		Class c = OLevel.class;
		ArrayList<ICondition> conds = ConditionBuilder.createInstance().appendEqual("biz_id", mBizId).getResult();
		RpcError error = new RpcError();
		// The downloaded rows are stamped with the requested business id, so the biz_id query in
		// loadLocal finds them afterwards.
		IInvoker<OLevel> dataProcessor = new IInvoker<OLevel>() {
			@Override
			public void execute(OLevel para) {
				para.BizId = mBizId;
			}
		};
		DataDownloader.downloadAll(da, sda, c, null, null, conds, false, error, dataProcessor);
		// The result comes from the local store, not from the downloader, so the error collected
		// in error is not checked here.
		return loadLocal();
	}

	@Override
	public List<OLevel> flushLocal(List<OLevel> value) {
		// Nothing is written back. The given list is returned as it is.
		return value;
	}
}
