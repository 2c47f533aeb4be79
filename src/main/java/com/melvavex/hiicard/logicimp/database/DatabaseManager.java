/*
 * Owns the app's SQLite database through an OrmLite open helper and exposes its raw handle, its
 * connection source and cached table metadata. open must run before getCs, getDatabase,
 * getTableInfo or any table method, since they all read the helper or handle it sets, and close
 * discards the helper. Tables are never built in onCreate; they are created and dropped for every
 * type MetaManager supports, either on request or when the schema version rises, which destroys
 * all stored data. needUpgrade compares stored version markers and table presence so a caller can
 * decide whether to call upgradeLocalTables.
 */
package com.melvavex.hiicard.logicimp.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.support.DatabaseConnection;
import com.j256.ormlite.table.TableInfo;
import com.j256.ormlite.table.TableUtils;
import com.melvavex.R;
import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.error.ErrorManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class DatabaseManager implements IDatabaseManager {
	private static final String TAG = "UniCardDbAdapter";

	private final Context mCtx;

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	/**
	 * Per-class cache of OrmLite table metadata, filled lazily by getTableInfo.
	 */
	private Map<Class,TableInfo> mTableInfoMap = new HashMap<Class,TableInfo>();
	
	@Override
	public ConnectionSource getCs(){
		return mDbHelper.getConnectionSource();
	}

	public DatabaseManager(Context ctx) {
		mCtx = ctx;
	}
	
	@Override
	public <T extends IObject> TableInfo<T,Long> getTableInfo(Class<T> type){
		// A cache hit skips creating the DAO.
		if(mTableInfoMap.containsKey(type))
			return mTableInfoMap.get(type);
		
		try {
			Dao<T,Long> dao = DaoManager.createDao(getCs(),type);
			TableInfo<T,Long> ti = ((BaseDaoImpl<T,Long>) dao).getTableInfo();
			
			mTableInfoMap.put(type, ti);
			return ti;
		} catch (SQLException e) {
			// A failure is reported and not cached, so the next call for the same type tries again
			// and returns null until it succeeds.
			ErrorManager.fireUnExpectedError(e);
		}
		
		return null;
	}

	private void createLocalTables(ConnectionSource connectionSource,
			SQLiteDatabase db) {
		int count = 0;
		final String createDbTag = "CREATE_TABLE";
		try {
			Log.d(createDbTag, "START");
			// The first failure ends the loop, leaving later types uncreated; the log then shows
			// progress such as "FINISH 3/5", meaning the fourth type failed.
			for (Class type : MetaManager.getSupportedObjectType()) {
				TableUtils.createTableIfNotExists(connectionSource, type);
				count++;
			}
		} catch (SQLException e) {
			ErrorManager.fireUnExpectedError(e);
		} catch (android.database.SQLException ee) {
			ErrorManager.fireUnExpectedError(ee);
		} catch (Exception eee) {
			ErrorManager.fireUnExpectedError(eee);
		} finally {
			Log.d(createDbTag,
					"FINISH " + count + "/" + MetaManager.getTypeCount());
		}
	}

	private void dropLocalTables(ConnectionSource connectionSource,
			SQLiteDatabase db) {
		int count = 0;
		final String dropDbTag = "DROP_TABLE";
		Log.d(dropDbTag, "START");
		try {
			for (Class type : MetaManager.getSupportedObjectType()) {
				// The true flag makes OrmLite ignore errors such as a missing table, so the loop
				// continues past tables that do not exist yet.
				TableUtils.dropTable(connectionSource, type, true);
				count++;
			}
		} catch (SQLException e) {
			ErrorManager.fireUnExpectedError(e);
		} catch (android.database.SQLException ee) {
			ErrorManager.fireUnExpectedError(ee);
		} catch (Exception eee) {
			ErrorManager.fireUnExpectedError(eee);
		} finally {
			Log.d(dropDbTag,
					"FINISH " + count + "/" + MetaManager.getTypeCount());
		}
	}

	@Override
	public boolean open() throws android.database.SQLException {
		// Each call creates a fresh helper; getWritableDatabase creates the file or runs onUpgrade
		// when the stored version is lower than DATABASE_VERSION.
		mDbHelper = new DatabaseHelper(mCtx, this);
		mDb = mDbHelper.getWritableDatabase();
		return mDb != null;
	}

	@Override
	public boolean close() {
		// After this, open must be called again before getCs or the table methods, since they
		// dereference mDbHelper.
		mDbHelper.close();
		mDbHelper = null;
		return true;
	}

	public SQLiteDatabase getDatabase() {
		return mDb;
	}

	private static class DatabaseHelper extends OrmLiteSqliteOpenHelper {
		private static final String DATABASE_NAME = "hiicard.db";
		/**
		 * Raising this number makes the next open run onUpgrade, dropping and recreating every
		 * table.
		 */
		private static final int DATABASE_VERSION = 3;
		DatabaseManager mOwner;
		private static final AtomicInteger usageCounter = new AtomicInteger(0);

		@Override
		public synchronized void close() {
			super.close();
		}

		DatabaseHelper(Context context, DatabaseManager owner) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
			mOwner = owner;
		}

		/**
		 * Tables are created through createLocalTables instead, so a brand-new file has no tables
		 * until that is called.
		 */
		@Override
		public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
			// do nothing
		}

		@Override
		public void onUpgrade(SQLiteDatabase db,
				ConnectionSource connectionSource, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");

			// Dropping first lets createTableIfNotExists build each table anew from the current
			// class definitions instead of keeping the old layout.
			dropLocalTables(db);
			createLocalTables(db);
		}

		public void createLocalTables(SQLiteDatabase db) {
			mOwner.createLocalTables(getConnectionSource(), db);
		}

		public void dropLocalTables(SQLiteDatabase db) {
			mOwner.dropLocalTables(getConnectionSource(), db);
		}
	}

	@Override
	public void createLocalTables() {
		mDbHelper.createLocalTables(mDb);
	}

	@Override
	public void dropLocalTables() {
		mDbHelper.dropLocalTables(mDb);
	}

	@Override
	public void upgradeLocalTables() {
		mDbHelper.dropLocalTables(mDb);
		mDbHelper.createLocalTables(mDb);
	}

	@Override
	public int getVersion() {
		// Read from an app resource, so it can differ from DATABASE_VERSION used by the helper.
		return mCtx.getResources().getInteger(R.integer.db_version);
	}

	@Override
	public String getTimeVersion() {
		return "2012/5/7 23:18:17";
	}

	private boolean isTableExist(String tn) {
		Cursor cursor = null;
		try {
			// The table name is bound as a parameter; any row in sqlite_master with that name
			// means the table exists, and errors are reported and give false.
			cursor = mDb
					.rawQuery(
							"SELECT DISTINCT tbl_name FROM sqlite_master WHERE tbl_name = ?",
							new String[] { tn });

			if (cursor != null && cursor.getCount() > 0)
				return true;
		} catch (Exception e) {
			ErrorManager.fireUnExpectedError(e);
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return false;
	}

	/**
	 * Returns true when any supported table is missing, when the renew flag is set, when oldV is
	 * null or differs from getVersion, or when oldTV differs from getTimeVersion ignoring case;
	 * only a full match gives false. Example: oldV 3 equal to the resource version and an
	 * identical time string give false.
	 */
	@Override
	public boolean needUpgrade(Integer oldV, String oldTV) {
		ConnectionSource conSrc = getCs();
		boolean newdb = false;
		try {

			@SuppressWarnings("unused")
			DatabaseConnection conn = conSrc.getReadOnlyConnection();

			for (String tn : MetaManager.getSupportedObjectTypeNames()) {
				boolean r = isTableExist(tn);

				if (!r)
					return true;
			}

			newdb = mCtx.getResources().getBoolean(R.integer.db_renew_anyway);
			if (newdb)
				return true;

			Integer _createV = oldV;
			int _nowV = getVersion();
			if (_createV != null && _createV == _nowV) {
				String nowTv = getTimeVersion();

				if (nowTv.compareToIgnoreCase(oldTV) == 0)
					return false;
				else
					return true;
			}
		} catch (SQLException e) {
			ErrorManager.fireUnExpectedError(e);
		}

		// Reached when versions differ or after a reported error, so doubt always leads to an
		// upgrade.
		return true;
	}
}
