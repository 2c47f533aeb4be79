package com.melvavex.hiicard.logicimp.database;

import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableInfo;
import com.melvavex.hiicard.logic.datainfra.IObject;

/**
 * DatabaseManager used to manage the app database, including init, 
 * create table, drop table and so on.
 *
 */
public interface IDatabaseManager {

	/**
	 * get the database connect source
	 * @return
	 */
	ConnectionSource getCs();

	<T extends IObject> TableInfo<T, Long> getTableInfo(Class<T> type);

	/**
	 * open the database
	 * @return
	 * @throws android.database.SQLException
	 */
	boolean open() throws android.database.SQLException;

	/**
	 * close the database
	 * @return
	 */
	boolean close();

	/**
	 * create the database internal tables
	 */
	void createLocalTables();

	/**
	 * drop the database internal tables
	 */
	void dropLocalTables();

	/**
	 * upgrade the database internal tables
	 */
	void upgradeLocalTables();

	/**
	 * experiment and check the database needed to be upgraded or not
	 * 
	 * @param oldV
	 *            old database version
	 * @param oldTV
	 *            old database time version
	 * @return the database needed to be upgraded or not
	 */
	boolean needUpgrade(Integer oldV, String oldTV);

	/**
	 * The number needUpgrade compares against the stored database version; a mismatch means an
	 * upgrade.
	 */
	int getVersion();

	/**
	 * Compared case-insensitively with the stored time version. A change forces an upgrade even
	 * when getVersion is unchanged.
	 */
	String getTimeVersion();
}
