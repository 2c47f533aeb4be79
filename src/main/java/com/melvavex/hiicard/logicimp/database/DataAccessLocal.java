/*
 * Implements IDataAccess over the app's local SQLite database owned by a DatabaseManager, reading
 * both the raw SQLiteDatabase and the OrmLite connection source from it, so the manager must have
 * been opened first. Single-object writes (insert, update, insertOrUpdate) go through OrmLite DAOs
 * built per class. Delete, count and the query methods run SQL directly against the table named by
 * MetaManager. Failures inside try blocks go to ErrorManager and become a sentinel result (-1, 0
 * or null) rather than an exception. Every method except queryCache and queryHistory reaches the
 * onAction hook first; bulkInsert reaches it through insert once per element.
 */
package com.melvavex.hiicard.logicimp.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.provider.BaseColumns;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.order.OrderBuilder;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.sql.SQLException;
import java.util.List;

public class DataAccessLocal implements IDataAccess {
	/**
	 * Shared source of both the raw database and the connection source for DAOs; set once in the
	 * constructor.
	 */
	private DatabaseManager mLocalDbMgr;

	/**
	 * Tags passed to onAction so an overriding subclass can tell which operation is starting;
	 * nothing here passes None.
	 */
	private enum ActionType {
		Query, Insert, Update, InsertOrUpdate, Delete, Count, None,
	};

	/**
	 * Empty hook run before the work of most operations, receiving the object class and the action
	 * kind; subclasses can override it to observe or prepare for access.
	 */
	protected void onAction(Class<? extends IObject> type, ActionType action) {
	}

	public DataAccessLocal(DatabaseManager localDbMgr) {
		mLocalDbMgr = localDbMgr;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvavex.hiicard.logicimp.database.IDataAccess#insert(com.melvavex
	 * .hiicard.logic.datainfra.IObject)
	 */
	@Override
	public long insert(IObject data) {
		onAction(data.getClass(), ActionType.Insert);
		// Called before the DAO sees the object, so whatever it changes on data is what reaches
		// the database.
		data.extraFilter();

		try {
			// getDao yields null when DAO creation fails; the next call then throws a
			// NullPointerException, which the catch below reports, and the method returns -1.
			Dao dao = getDao(data.getClass());
			// OrmLite's createIfNotExists returns the already stored row when one has the same id,
			// otherwise the newly created object, so the id returned may belong to an existing
			// row.
			IObject ret = (IObject) dao.createIfNotExists(data);
			if (ret != null)
				return ret.getId();
		} catch (Exception e) {
			ErrorManager.fireUnExpectedError(e);
		}
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvavex.hiicard.logicimp.database.IDataAccess#bulkInsert(java.lang
	 * .Class, java.util.List)
	 */
	@Override
	public int bulkInsert(Class<? extends IObject> table, List<IObject> values) {
		// The table argument is not consulted: each object's own class picks its table inside
		// insert, and the count grows once per element passed to insert, so three objects give 3.
		int count = 0;

		for (IObject data : values) {
			insert(data);
			count++;
		}

		return count;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.melvavex.hiicard.logicimp.database.IDataAccess#update(com.melvavex
	 * .hiicard.logic.datainfra.IObject, java.lang.String, java.lang.String[])
	 */
	@Override
	public int update(IObject data, String selection, String[] selectionArgs) {
		onAction(data.getClass(), ActionType.Update);
		data.extraFilter();

		try {
			Dao dao = getDao(data.getClass());
			// OrmLite matches the row by the object's id and returns the number of rows changed.
			return dao.update(data);
		} catch (Exception e) {
			ErrorManager.fireUnExpectedError(e);
		}
		// Reached only after an exception was reported, meaning no rows changed.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvavex.hiicard.logicimp.database.IDataAccess#delete(java.lang.Class,
	 * java.lang.String, java.lang.String[])
	 */
	@Override
	public int delete(Class<? extends IObject> table, String selection, String[] selectionArgs) {
		onAction(table, ActionType.Delete);
		SQLiteDatabase mDb = mLocalDbMgr.getDatabase();

		String tn = MetaManager.getTableName(table);
		// No try block here, so SQLite errors reach the caller; per the Android API a null
		// selection removes every row, and the result is the number of rows deleted.
		return mDb.delete(tn, selection, selectionArgs);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvavex.hiicard.logicimp.database.IDataAccess#insertOrUpdate(com.
	 * melvavex.hiicard.logic.datainfra.IObject)
	 */
	@Override
	public long insertOrUpdate(IObject data) {
		onAction(data.getClass(), ActionType.InsertOrUpdate);
		try {
			Dao dao = getDao(data.getClass());
			// createOrUpdate inserts when no row has the object's id and updates otherwise; both
			// outcomes return the object's own id.
			Dao.CreateOrUpdateStatus ret = dao.createOrUpdate(data);
			if (ret != null) {
				if (ret.isCreated())
					return data.getId();

				if (ret.isUpdated())
					return data.getId();
			}
		} catch (Exception e) {
			ErrorManager.fireUnExpectedError(e);
		}

		// Returned when the status is null or reports neither outcome, or after an exception was
		// reported.
		return -1;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvavex.hiicard.logicimp.database.IDataAccess#query(java.lang.Class,
	 * java.lang.String[], java.lang.String, java.lang.String[],
	 * java.lang.String)
	 */
	@Override
	public Cursor query(Class<? extends IObject> table, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		onAction(table, ActionType.Query);

		Cursor cursor = null;
		try {
			SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();

			String tn = MetaManager.getTableName(table);
			// A null projection falls back to the cached default column list, whose first entry
			// aliases the primary key as _id.
			String[] ps = projection == null ? ProjectionMap.getProjection(table) : projection;

			queryBuilder.setTables(tn);

			SQLiteDatabase mDb = mLocalDbMgr.getDatabase();

			// No group-by or having clause is used; selectionArgs bind to the ? marks in
			// selection.
			cursor = queryBuilder.query(mDb, ps, selection, selectionArgs, null, null, sortOrder);
		} catch (Exception e) {
			ErrorManager.fireUnExpectedError(e);
		}

		// Null when an exception was reported, so callers must check before reading.
		return cursor;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvavex.hiicard.logicimp.database.IDataAccess#count(java.lang.Class,
	 * java.lang.String, java.lang.String[])
	 */
	@Override
	public long count(Class<? extends IObject> table, String selection, String[] selectionArgs) {
		onAction(table, ActionType.Count);

		SQLiteDatabase mDb = mLocalDbMgr.getDatabase();
		String tn = MetaManager.getTableName(table);

		// For a table t and selection "a = ?" the statement becomes "select count(*) from t where
		// a = ?"; an empty selection counts every row.
		StringBuilder query = new StringBuilder("select count(*) from " + tn);
		if (!StringUtils.isEmpty(selection)){
			query.append(" where " + selection);
		}
		// Reads the first column of the first result row, i.e. the count, binding selectionArgs to
		// the ? marks; there is no catch, so SQL errors propagate.
		return DatabaseUtils.longForQuery(mDb, query.toString(), selectionArgs);
	}

	private <T> Dao<T, Long> getDao(Class<T> clazz) {
		Dao<T, Long> dao = null;
		try {
			// Looked up on each call; OrmLite's DaoManager keeps its own cache of DAOs keyed by
			// class and connection source.
			dao = DaoManager.createDao(mLocalDbMgr.getCs(), clazz);
		} catch (SQLException e) {
			// a failed lookup yields null
		}
		// Null after an SQLException, leaving the caller's catch block to handle the failure that
		// follows.
		return dao;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvavex.hiicard.logicimp.database.IDataAccess#queryCache(java.lang
	 * .Class, java.util.List)
	 */
	@Override
	public Cursor queryCache(Class<? extends IObject> table, List<ICondition> cacheConds) {
		SQLiteDatabase mDb = mLocalDbMgr.getDatabase();

		String tn = MetaManager.getTableName(table);

		// - Alias DataTable as "dt"
		// - Alias CacheTable as "ct"
		// - Alias the cache's obj_id as "_id"

		String DT = "dt";
		String DataTableAsDT = tn + " as " + DT;

		// Columns are qualified with the table aliases to avoid ambiguous names
		final String CT = "ct";
		final String CT__ID = CT + ".obj_id";

		String DT_ID = DT + "." + MetaManager.getTableDef(table).getPrimaryColumnName();
		// _id comes from the cache row's obj_id, which the join condition makes equal to the data
		// row's primary key.
		String DT_ID_AS__ID = CT__ID + " as " + BaseColumns._ID;

		// ^ _id, dt.*, extra fields, order columns, cond
		OrderBuilder ob = new OrderBuilder();
		// Result rows are ordered by the cache table's page_no, then page_rec.
		ob.addOrder("page_no").addOrder("page_rec");

		DataWrapper<String[]> ecb = new DataWrapper<String[]>();
		// Builds the where text against the ct alias and collects the values for its bound
		// arguments into ecb, which rawQuery receives below.
		String cacheCond = ConditionBuilder.makeLocalCondition(CT, cacheConds, ecb);

		StringBuilder sqlStat = new StringBuilder();
		// Selects _id, every data column, the cache row's extra_field and extra_field_data, and
		// the order columns rendered with the ct alias.
		sqlStat.append("select " + DT_ID_AS__ID + " , " + DT + ".*, " + CT + "."
				+ "extra_field" + ", " + CT + "." + "extra_field_data"
				+ ", " + ob.getOrderInSql(CT, false) + " from " + DataTableAsDT);
		// The inner join keeps only data rows that have a matching cache row.
		sqlStat.append(" inner join " + "iccache" + " as " + CT + " on " + CT__ID
				+ " = " + DT_ID);
		sqlStat.append(" where " + cacheCond);

		sqlStat.append(" order by " + ob.getOrderInSql(CT, true));

		// No catch here, so SQL errors propagate to the caller.
		return mDb.rawQuery(sqlStat.toString(), ecb.getData());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.melvavex.hiicard.logicimp.database.IDataAccess#queryHistory(java.lang
	 * .Class, java.util.List, java.lang.Boolean, java.lang.Boolean,
	 * java.lang.Boolean)
	 */
	@Override
	public Cursor queryHistory(Class<? extends IObject> table, List<ICondition> cacheConds, Boolean orderByCreateDate,
			Boolean orderByAccessDate, Boolean desc) {
		SQLiteDatabase mDb = mLocalDbMgr.getDatabase();

		String tn = MetaManager.getTableName(table);

		// - Alias DataTable as "dt"
		// - Alias HistoryTable as "ht"
		// - Alias the data table's primary column as "_id"

		String DT = "dt";
		String DataTableAsDT = tn + " as " + DT;

		// Columns are qualified with the table aliases to avoid ambiguous names
		final String HT = "ht";
		final String HT__ID = HT + ".obj_id";

		String DT_ID = DT + "." + MetaManager.getTableDef(table).getPrimaryColumnName();
		// Unlike queryCache, _id here is taken from the data table's primary column.
		String DT_ID_AS__ID = DT_ID + " as " + BaseColumns._ID;

		// ^ _id, dt.*, order columns, cond
		OrderBuilder ob = new OrderBuilder();
		// Access date is added first, so with both flags true rows sort by last_access then
		// create_date; a null flag counts as false, and desc applies to each added order.
		if (orderByAccessDate != null && orderByAccessDate.equals(true))
			ob.addOrder("last_access", desc);
		if (orderByCreateDate != null && orderByCreateDate.equals(true))
			ob.addOrder("create_date", desc);

		DataWrapper<String[]> ecb = new DataWrapper<String[]>();
		String cacheCond = ConditionBuilder.makeLocalCondition(HT, cacheConds, ecb);

		StringBuilder sqlStat = new StringBuilder();
		sqlStat.append("select " + DT_ID_AS__ID + " , " + DT + ".*, "
				+ ob.getOrderInSql(HT, false) + " from " + DataTableAsDT);
		// The inner join keeps only data rows that have at least one history row pointing at them.
		sqlStat.append(" inner join " + "history" + " as " + HT + " on " + HT__ID
				+ " = " + DT_ID);
		sqlStat.append(" where " + cacheCond);

		sqlStat.append(" order by " + ob.getOrderInSql(HT, true));

		// Argument values collected by ConditionBuilder bind to its ? marks; errors propagate to
		// the caller.
		return mDb.rawQuery(sqlStat.toString(), ecb.getData());
	}
}
