/*
 * Keeps a history record per object the current account has visited and reads those visits back as
 * a cursor. The account id is fixed when the helper is made. Each lookup is keyed by account, the
 * object's table name and the object id.
 */
package com.melvavex.hiicard.utils.dataaccess;

import android.database.Cursor;

import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.object.OHistory;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.utils.IObjectHelper;
import com.melvavex.hiutils.utils.facility.TimeStandard;

import java.util.Date;
import java.util.List;

/**
 * The objects the current user has viewed (table history): one record per
 * object, with its first and last access.
 */
public class HistoryHelper {
	private final IDataAccess mDa;
	private final long mUserId;

	private HistoryHelper(IDataAccess da, long userId) {
		mDa = da;
		mUserId = userId;
	}

	public static HistoryHelper instance(IClient client) {
		return new HistoryHelper(client.getDataAccess(), client.getCurrentAccountId());
	}

	/**
	 * Scoping by table name as well as account keeps the same id in two tables as two separate
	 * records.
	 */
	private ConditionBuilder userConditions(Class<? extends IObject> type) {
		return ConditionBuilder.createInstance().appendEqual("user", mUserId)
				.appendEqual("obj_type", IObjectHelper.getTableName(type));
	}

	/**
	 * Records a visit of the object.
	 */
	public void signin(IObject obj) {
		long objId = IObjectHelper.getObjectId(obj);
		// getObjectId gives -1 for an object without a usable id, and then nothing is recorded.
		if (objId == -1L) {
			return;
		}
		DataAccessHelper dah = DataAccessHelper.instance(mDa);
		List<ICondition> conds = userConditions(obj.getClass()).appendEqual("obj_id", objId).getResult();
		Date now = TimeStandard.now();
		OHistory h = dah.getRecord(OHistory.class, conds);
		// Only a first visit sets FirstAccess, while every visit moves LastAccess, so FirstAccess
		// keeps the earliest time.
		if (h == null) {
			h = new OHistory();
			h.User = mUserId;
			h.ObjectType = IObjectHelper.getTableName(obj.getClass());
			h.ObjectId = objId;
			h.FirstAccess = now;
		}
		h.LastAccess = now;
		dah.insertOrUpdate(h);
	}

	/**
	 * The visited objects of the type joined with their data rows.
	 */
	public Cursor queryCaches(Class<? extends IObject> type, Boolean orderByCreateDate, Boolean orderByAccessDate,
			Boolean desc) {
		// The three ordering flags are passed through unchanged to queryHistory.
		return mDa.queryHistory(type, userConditions(type).getResult(), orderByCreateDate, orderByAccessDate, desc);
	}
}
