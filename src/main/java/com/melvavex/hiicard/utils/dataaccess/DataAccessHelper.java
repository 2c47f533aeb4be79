/*
 * Wraps IDataAccess so callers work with condition lists and objects instead of SQL text and
 * cursors. Each query-like call first turns the conditions into a where clause plus bound
 * arguments through ConditionBuilder.makeLocalCondition, then passes both to IDataAccess.
 * Single-record reads are built on getRecords with a limit of one.
 */
package com.melvavex.hiicard.utils.dataaccess;

import android.database.Cursor;

import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.logicimp.database.IDataAccess;
import com.melvavex.hiicard.logicimp.database.IDatabaseManager;
import com.melvavex.hiicard.logicimp.valuecopyer.ValueCopyer;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * The local store seen through the app's conditions: turns a condition list
 * into the where clause of IDataAccess and the rows into data objects.
 */
public class DataAccessHelper {
	private final IDataAccess mDa;

	private DataAccessHelper(IDataAccess da) {
		mDa = da;
	}

	public static DataAccessHelper instance(IDataAccess da) {
		return new DataAccessHelper(da);
	}

	public static DataAccessHelper instance(IClient client) {
		return new DataAccessHelper(client.getDataAccess());
	}

	// The database manager is not needed: every call goes through the data access.
	public static DataAccessHelper instance(IDataAccess da, IDatabaseManager dbm) {
		return new DataAccessHelper(da);
	}

	public <T extends IObject> T getRecord(Class<T> type, Long id) {
		// A null id returns null without querying.
		if (id == null) {
			return null;
		}
		return getRecord(type, ConditionBuilder.createInstance().appendEqual("id", id).getResult());
	}

	public <T extends IObject> T getRecord(Class<T> type, String key, Object value) {
		return getRecord(type, ConditionBuilder.createInstance().appendEqual(key, value, true).getResult());
	}

	public <T extends IObject> T getRecord(Class<T> type, List<ICondition> conds) {
		// Asking for one row makes the result the first row in the store's order, because no sort
		// is given.
		List<T> recs = getRecords(type, conds, null, 1);
		return recs.isEmpty() ? null : recs.get(0);
	}

	public <T extends IObject> T getNotNullRecord(Class<T> type, String key, Object value) {
		T rec = getRecord(type, key, value);
		// Never returns null: a missing row yields a new blank instance from MetaManager, and
		// nothing in this method stores it.
		return rec == null ? MetaManager.createInstance(type) : rec;
	}

	public <T extends IObject> T getNotNullRecord(Class<T> type, List<ICondition> conds) {
		T rec = getRecord(type, conds);
		return rec == null ? MetaManager.createInstance(type) : rec;
	}

	public <T extends IObject> List<T> getRecords(Class<T> type, String key, Object value, String sortOrder) {
		return getRecords(type, ConditionBuilder.createInstance().appendEqual(key, value, true).getResult(),
				sortOrder, -1);
	}

	/**
	 * The rows matching the conditions as objects, at most max of them (-1: all).
	 */
	public <T extends IObject> List<T> getRecords(Class<T> type, List<ICondition> conds, String sortOrder, int max) {
		// The list is empty, not null, when nothing matches or the query returns no cursor.
		List<T> recs = new ArrayList<T>();
		Cursor c = query(type, null, conds, sortOrder);
		if (c != null) {
			try {
				// The limit is tested before moveToNext, so with max 1 the cursor moves once, one
				// row is converted, and the loop stops.
				while ((max == -1 || recs.size() < max) && c.moveToNext()) {
					recs.add(ValueCopyer.cursorToNative(c, type, ValueStrategy.Local(), null));
				}
			} finally {
				// The cursor is closed even when converting a row throws.
				c.close();
			}
		}
		return recs;
	}

	public Cursor query(Class<? extends IObject> type, String[] projection, List<ICondition> conds, String sortOrder) {
		DataWrapper<String[]> args = new DataWrapper<String[]>();
		// makeLocalCondition returns the where text and fills args through the wrapper; the two
		// belong together and are passed on as a pair.
		String selection = ConditionBuilder.makeLocalCondition(conds, args);
		return mDa.query(type, projection, selection, args.getData(), sortOrder);
	}

	public long count(Class<? extends IObject> type, List<ICondition> conds) {
		DataWrapper<String[]> args = new DataWrapper<String[]>();
		String selection = ConditionBuilder.makeLocalCondition(conds, args);
		return mDa.count(type, selection, args.getData());
	}

	public long insert(IObject obj) {
		return mDa.insert(obj);
	}

	/**
	 * @return the id of the stored object, null when it could not be stored
	 */
	public Long insertOrUpdate(IObject obj) {
		long id = mDa.insertOrUpdate(obj);
		// A result of -1 from the data access marks failure and becomes null; any other id is
		// boxed.
		return id == -1 ? null : id;
	}

	public int bulkInsertOrUpdate(List<? extends IObject> objs) {
		int count = 0;
		for (IObject obj : objs) {
			// Only stored objects are counted, and a failure does not stop the loop. A null list
			// throws.
			if (insertOrUpdate(obj) != null) {
				count++;
			}
		}
		return count;
	}

	public int delete(Class<? extends IObject> type, List<ICondition> conds) {
		DataWrapper<String[]> args = new DataWrapper<String[]>();
		String selection = ConditionBuilder.makeLocalCondition(conds, args);
		// The return is the count reported by the data access.
		return mDa.delete(type, selection, args.getData());
	}
}
