/*
 * Reads an ORMLite-annotated class once by reflection and keeps, for each column name, the Field
 * that holds it, along with the local column names and the server key names. DataObject and the
 * static copy and makeValueMap use this map to get and set values by column name without knowing
 * the concrete class.
 */
package com.melvavex.hiicard.logic.datainfra;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiutils.utils.facility.StringChain;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 数据库表名定义，包括表名，字段定义等。
 * 
 */
public class TableDef implements Serializable {

	private static final long serialVersionUID = -5411485705725674678L;

	private final String mTableName;
	/**
	 * Index i of mLocalCols and mServerCols names the same field, in the order Class.getFields
	 * gives, which the JVM does not specify.
	 */
	private List<String> mLocalCols = new ArrayList<String>();
	private List<String> mServerCols = new ArrayList<String>();
	private Map<String, Field> mFieldMap = new HashMap<String, Field>();
	/**
	 * Column of the last field marked id or generatedId; null when no field is marked.
	 */
	private String mIdColumn;
	private Class<? extends IObject> mDataClass;

	/**
	 * 根据类上的注解读取表名和各字段定义
	 * 
	 * @param cls
	 */
	@SuppressWarnings("unchecked")
	public <T extends IObject> TableDef(Class<T> cls) {
		mDataClass = cls;
		DatabaseTable dt = cls.getAnnotation(DatabaseTable.class);
		mTableName = dt.tableName();
		// getFields includes inherited public fields, which is how the columns of the _X base
		// classes are found from a concrete subclass. The class must carry @DatabaseTable,
		// otherwise dt is null and the constructor throws NullPointerException.
		Field[] fs = cls.getFields();
		for (Field f : fs) {
			DatabaseField df = f.getAnnotation(DatabaseField.class);
			if (df != null) {
				// public fields of the package-private _X classes: a JVM checks the declaring class too
				f.setAccessible(true);
				String fieldName = df.columnName();
				if (df.id() || df.generatedId()) {
					mIdColumn = fieldName;
				}
				mLocalCols.add(fieldName);
				SerializedName sn = f.getAnnotation(SerializedName.class);
				if (sn != null) {
					mServerCols.add(sn.value());
				} else {
					mServerCols.add(f.getName());
				}

				mFieldMap.put(fieldName, f);
			}
		}
	}

	public String getTableName() {
		return mTableName;
	}

	public String getPrimaryColumnName() {
		return mIdColumn;
	}

	/**
	 * Returns null for a null object, an unknown column, or a reflective failure that is reported
	 * to ErrorManager instead of thrown; asSubclass throws ClassCastException if data is not of
	 * the mapped class.
	 */
	public Object getValue(IObject data, String field) {
		Object o = null;
		if (data != null
				&& data.getClass().asSubclass(mDataClass) != null) {
			Field f = mFieldMap.get(field);
			if (f != null) {
				try {
					o = f.get(data);
				} catch (IllegalArgumentException e) {
					ErrorManager.fireUnExpectedError(e);
				} catch (IllegalAccessException e) {
					ErrorManager.fireUnExpectedError(e);
				}
			}
		}
		return o;
	}

	/**
	 * Unknown keys are ignored; a value of the wrong type makes Field.set throw, which is reported
	 * and leaves the field unchanged.
	 */
	public void putValue(IObject data, String key, Object value) {
		if (data != null
				&& data.getClass().asSubclass(mDataClass) != null) {

			Field f = mFieldMap.get(key);
			if (f != null) {
				try {
					f.set(data, value);
				} catch (IllegalArgumentException e) {
					ErrorManager.fireUnExpectedError(e);
				} catch (IllegalAccessException e) {
					ErrorManager.fireUnExpectedError(e);
				} catch (Exception e) {
					ErrorManager.fireUnExpectedError(e);
				}
			}
		}
	}

	/**
	 * Lists Java field names in column order, for example Id=5, Status=1, after the table name; a
	 * reflective error stops the loop and keeps the entries gathered so far.
	 */
	public String makeString(IObject obj) {
		StringChain<String> sc = new StringChain<String>(mTableName + "[",
				", ", "]");

		try {
			for (String col : mLocalCols) {
				Field f = mFieldMap.get(col);
				sc.add(f.getName() + "=" + f.get(obj));
			}
		} catch (IllegalArgumentException e) {
			ErrorManager.fireUnExpectedError(e);
		} catch (IllegalAccessException e) {
			ErrorManager.fireUnExpectedError(e);
		}

		return sc.toString();

	}

	/**
	 * Returns the internal list itself, not a copy, as genLocalFieldNameList does.
	 */
	public Iterable<String> getLocalFieldNameList() {
		return mLocalCols;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(getClass().getSimpleName()).append(" [").append(mTableName)
				.append("] ").append(mLocalCols.size()).append("[cols]");
		return sb.toString();
	}

	/**
	 * 从左边拷贝数据到右边。简单的将对应的字段内容覆盖。
	 * 
	 * @param source
	 * @param target
	 */
	public static boolean copy(IObject source, IObject target) {

		// Copies only columns present in both classes whose Java types are identical: a source id
		// Long and status Integer into a target id Long and status String copies id alone. The
		// method returns true even when a field fails.
		TableDef tdSrc = MetaManager.getTableDef(source.getClass());
		TableDef tdDes = MetaManager.getTableDef(target.getClass());

		ArrayList<String> colSrc = new ArrayList<String>(tdSrc.mLocalCols);
		ArrayList<String> colDes = new ArrayList<String>(tdDes.mLocalCols);

		colSrc.retainAll(colDes);

		// 进行数据的复制
		for (String fieldName : colSrc) {
			Field fsrc = tdSrc.mFieldMap.get(fieldName);
			Field fdes = tdDes.mFieldMap.get(fieldName);
			// 只处理相同类型的数据
			if (fsrc.getType() == fdes.getType()) {
				try {
					fdes.set(target, fsrc.get(source));
				} catch (IllegalArgumentException e) {
					ErrorManager.fireUnExpectedError(e);
				} catch (IllegalAccessException e) {
					ErrorManager.fireUnExpectedError(e);
				}
			}
		}
		return true;
	}

	public List<String> genLocalFieldNameList() {
		return mLocalCols;
	}

	/**
	 * Keys are column names; with handleNull false, null fields are skipped, so id 5 and status
	 * null give {id=5}.
	 */
	public static Map<String, Object> makeValueMap(IObject source,
			boolean handleNull) {

		Map<String, Object> map = new HashMap<String, Object>();

		TableDef tdSrc = MetaManager.getTableDef(source.getClass());

		ArrayList<String> colSrc = new ArrayList<String>(tdSrc.mLocalCols);
		// 收集各字段的值
		for (String fieldName : colSrc) {
			Field fsrc = tdSrc.mFieldMap.get(fieldName);
			try {
				Object v = fsrc.get(source);
				if (v == null) {
					if (handleNull) {
						map.put(fieldName, v);
					}
				} else {
					map.put(fieldName, v);
				}
			} catch (IllegalArgumentException e) {
				ErrorManager.fireUnExpectedError(e);
			} catch (IllegalAccessException e) {
				ErrorManager.fireUnExpectedError(e);
			}
		}
		return map;
	}

}
