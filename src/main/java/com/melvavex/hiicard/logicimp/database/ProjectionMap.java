/*
 * Builds, once per IObject type, the default column list that DataAccessLocal.query uses when the
 * caller passes no projection, and keeps it in a static map. The list starts with the primary
 * column aliased as _id, followed by the type's local field names from its MetaManager table
 * definition. For a primary column id and fields name and code, the result is ["id as _id",
 * "name", "code"].
 */
package com.melvavex.hiicard.logicimp.database;

import android.provider.BaseColumns;

import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.datainfra.TableDef;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProjectionMap {
	private static final String sAs = " as ";
	/**
	 * Filled lazily and never cleared, so each type's list is computed once for the life of the
	 * process.
	 */
	private static Map<Class<? extends IObject>, String[]> mProjections = new HashMap<Class<? extends IObject>, String[]>();
	
	public static String[] getProjection(Class<? extends IObject> table) {
		String[] projectionMap = mProjections.get(table);
		if (projectionMap == null) { 
			projectionMap = createProjectionMap(table);
			mProjections.put(table, projectionMap);
		}

		return projectionMap;
	}

	private static String[] createProjectionMap(
			Class<? extends IObject> table) {
		TableDef tableDefine = MetaManager.getTableDef(table);
		List<String> columns = tableDefine.genLocalFieldNameList();
		List<String> projectList = new ArrayList<String>();
		String priName = tableDefine.getPrimaryColumnName();

		// Alias the primary column as _id
		String priAs = priName + sAs + BaseColumns._ID;
		// The _id alias comes first so Android cursor consumers that need an _id column find the
		// primary key there.
		projectList.add(priAs);

		// Local field names follow in the order the table definition returns them.
		for (int i = 0; i < columns.size(); i++) {
			String columnName = columns.get(i);
			projectList.add(columnName);

		}

		String[] projs = new String[projectList.size()];
		return projectList.toArray(projs);
	}

}
