package com.melvavex.hiicard.logicimp.valuecopyer;

import android.database.Cursor;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.datainfra.TableDef;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.valuecopyer.RawValueCopyer;
import com.melvavex.hiutils.utils.IValueStrategy;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;

/**
 * RawValueCopyer plus the copying of a database row into a data object
 */
public class ValueCopyer extends RawValueCopyer {

	/**
	 * Builds one data object from the current row of the cursor.
	 *
	 * @param keyMapping cursor column name to field column name, may be null
	 */
	public static <T extends IObject> T cursorToNative(Cursor c, Class<T> type, IValueStrategy vs,
			Map<String, String> keyMapping) {
		T obj = MetaManager.createInstance(type);
		if (obj == null || c == null) {
			return obj;
		}
		TableDef td = MetaManager.getTableDef(type);
		for (int i = 0; i < c.getColumnCount(); i++) {
			String col = c.getColumnName(i);
			if (keyMapping != null && keyMapping.containsKey(col)) {
				col = keyMapping.get(col);
			}
			if ("extra_field_data".equals(col)) {
				// the list's own value of the field that extra_field names (IdCacheHelper)
				col = c.getString(c.getColumnIndex("extra_field"));
			}
			Field f = findField(type, col);
			if (f == null || c.isNull(i)) {
				continue;
			}
			DatabaseField df = f.getAnnotation(DatabaseField.class);
			try {
				if (df.dataType() == DataType.SERIALIZABLE) {
					if (c.getType(i) == Cursor.FIELD_TYPE_BLOB) {
						// stored by ormlite as a serialized java object
						ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(c.getBlob(i)));
						td.putValue(obj, col, ois.readObject());
						ois.close();
					} else {
						obj.putFieldByString(col, c.getString(i));
					}
				} else if (f.getType() == Date.class) {
					// stored by ormlite as text in its own date format
					td.putValue(obj, col, DataType.DATE_STRING.getDataPersister().sqlArgToJava(null, c.getString(i), i));
				} else if (f.getType().isEnum()) {
					// stored by ormlite under the enum's name
					td.putValue(obj, col, Enum.valueOf(f.getType().asSubclass(Enum.class), c.getString(i)));
				} else if (c.getType(i) == Cursor.FIELD_TYPE_FLOAT) {
					// the cursor's text of a real keeps only 6 digits
					td.putValue(obj, col, vs.stringToValue(String.valueOf(c.getDouble(i)), f.getType()));
				} else {
					td.putValue(obj, col, vs.stringToValue(c.getString(i), f.getType()));
				}
			} catch (UnsupportedOperationException e) {
				// the object takes no text for this column
			} catch (Exception e) {
				ErrorManager.fireUnExpectedError(e);
			}
		}
		return obj;
	}

	private static Field findField(Class<?> type, String column) {
		for (Field f : type.getFields()) {
			DatabaseField df = f.getAnnotation(DatabaseField.class);
			if (df != null && df.columnName().equals(column)) {
				return f;
			}
		}
		return null;
	}
}
