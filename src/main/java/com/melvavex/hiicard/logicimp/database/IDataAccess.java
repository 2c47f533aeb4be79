package com.melvavex.hiicard.logicimp.database;

import android.database.Cursor;

import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;

import java.util.List;

/**
 * Use IDataAccess to query and modify the database
 * 
 */
public interface IDataAccess {

	/**
	 * Query data in the table(specified with the type) with the specific
	 * columns and condition
	 * 
	 * @param table
	 *            to be queried
	 * @param projection
	 *            the columns to be returned
	 * @param selection
	 *            the filter (just the "where" clause)
	 * @param selectionArgs
	 *            the argument for the "where" clause
	 * @param sortOrder
	 * @return
	 */
	public abstract Cursor query(Class<? extends IObject> table,
			String[] projection, String selection, String[] selectionArgs,
			String sortOrder);

	/**
	 * Insert one object into a table (specified with the parameter of data)
	 * automatically
	 * 
	 * @param data
	 *            to be inserted
	 */
	public abstract long insert(IObject data);

	/**
	 * Insert multiple objects into a table (specified with the parameter of
	 * table) in batch
	 * 
	 * @param table
	 * @param values
	 * @return
	 */
	public abstract int bulkInsert(Class<? extends IObject> table,
			List<IObject> values);

	/**
	 * Update the specified object (specified with the parameter of data) from a
	 * table automatically
	 * 
	 * @param data
	 *            to be updated
	 * @param selection
	 *            the filter (just the "where" clause)
	 * @param selectionArgs
	 *            the argument for the "where" clause
	 * @return
	 */
	public abstract int update(IObject data, String selection,
			String[] selectionArgs);

	/**
	 * Delete objects from a table (specified with the parameter of table) with
	 * the specific filter condition
	 * 
	 * @param table
	 * @param selection
	 *            the filter (just the "where" clause)
	 * @param selectionArgs
	 *            the argument for the "where" clause
	 * @return
	 */
	public abstract int delete(Class<? extends IObject> table,
			String selection, String[] selectionArgs);

	/**
	 * Update or insert one object into a table (specified with the parameter of
	 * data) automatically
	 * 
	 * @param data
	 * @return
	 */
	public abstract long insertOrUpdate(IObject data);

	/**
	 * Count objects in a table (specified with the parameter of table) with the
	 * specific filter condition
	 * 
	 * @param table
	 * @param selection
	 *            the filter (just the "where" clause)
	 * @param selectionArgs
	 *            the argument for the "where" clause
	 * @return
	 */
	public abstract long count(Class<? extends IObject> table,
			String selection, String[] selectionArgs);

	/**
	 * Query iccache table (iccache join the table specified with the parameter
	 * of table on iccache.obj_id = table.id)
	 * 
	 * @param table
	 * @param cacheConds
	 * @return
	 */
	public Cursor queryCache(Class<? extends IObject> table, List<ICondition> cacheConds);

	/**
	 * Query history table (history join the table specified with the parameter
	 * of table on history.obj_id = table.id)
	 * @param table
	 * @param cacheConds
	 * @param orderByCreateDate
	 * @param orderByAccessDate
	 * @param desc
	 * @return
	 */
	public Cursor queryHistory(Class<? extends IObject> table, List<ICondition> cacheConds,
			Boolean orderByCreateDate, Boolean orderByAccessDate, Boolean desc);

}
