/*
 * Keeps a registry that maps entity names to IObject classes and to each class's TableDef, built
 * by reflection from the nested classes of hiicard. The registry is a single instance held in
 * sInstance. init must run before any static lookup, or the lookup throws NullPointerException.
 * The names are the tableName values of each class's ORMLite DatabaseTable annotation, so
 * name-to-class and class-to-name lookups mirror each other.
 */
package com.melvavex.hiicard.logic;

import com.j256.ormlite.table.DatabaseTable;
import com.melvavex.hiicard.logic.data.hiicard;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.datainfra.TableDef;
import com.melvavex.hiicard.logic.error.ErrorManager;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 1: 元数据管理，建立名字与类型的对应关系， 2, 动态创建实体对象
 */
public class MetaManager implements Serializable {

	private static final long serialVersionUID = -3306571430379016456L;
	/**
	 * Returns null until init has been called.
	 */
	public static MetaManager Instance() {
		return sInstance;
	}

	/**
	 * @param mm
	 *            : the MetaManager, use null if u don't want inheritance
	 */
	public static MetaManager init(MetaManager mm) {
		// Passing a prepared instance lets a caller supply its own. Calling init again replaces
		// the current instance.
		sInstance = (mm == null ? new MetaManager() : mm);
		return sInstance;
	}

	/*
	 * 解析元素
	 */
	private MetaManager() {
		Package pkg = hiicard.class.getPackage();
		String objPackage = pkg.getName() + ".object";

		// getClasses returns the public member classes of hiicard. Each one that is not an
		// interface, say one named Consumer, is looked up as
		// com.melvavex.hiicard.logic.data.object.OConsumer.
		Class<?>[] embed = hiicard.class.getClasses();
		List<Class<?>> oclses = new ArrayList<Class<?>>();
		for (Class<?> cls : embed) {
			if (!cls.isInterface()) {
				try {
					String oname = ".O" + cls.getSimpleName();
					Class<?> ocls = Class.forName(objPackage + oname);
					oclses.add(ocls);
				} catch (ClassNotFoundException e) {
					// A missing O-class is reported and skipped, and the loop carries on with the
					// rest.
					ErrorManager.fireUnExpectedError(e);
				}
			}
		}
		for (Class<?> cls : oclses) {
			try {
				// For a class that is not an IObject, asSubclass throws ClassCastException. The
				// catch below reports it, and that class is not registered.
				Class<? extends IObject> isfit = cls.asSubclass(IObject.class);
				if (isfit != null) {
					storeClass(isfit);
				} else {
					// never
					break;
				}
			} catch (ClassCastException e) {
				ErrorManager.fireUnExpectedError(e);
			}
		}
	}

	public static int getTypeCount() {
		return sInstance.mClass2Name.size();
	}

	/**
	 * the class may be null
	 */
	public static Class getClassOf(String name) {
		return sInstance.mName2Class.get(name);
	}

	public static String getNameOf(Class cls) {
		return sInstance.mClass2Name.get(cls);
	}

	public static <I extends IObject> I createInstance(Class<I> cls) {
		I object = null;
		// Only registered classes are built, and each needs a public no-argument constructor. Any
		// reflection failure is reported, and null is returned.
		if (sInstance.mClass2Name.containsKey(cls)) {
			try {
				Constructor<I> con = cls.getConstructor();
				object = con.newInstance();
			} catch (NoSuchMethodException e) {
				ErrorManager.fireUnExpectedError(e);
			} catch (SecurityException e) {
				ErrorManager.fireUnExpectedError(e);
			} catch (InstantiationException e) {
				ErrorManager.fireUnExpectedError(e);
			} catch (IllegalAccessException e) {
				ErrorManager.fireUnExpectedError(e);
			} catch (IllegalArgumentException e) {
				ErrorManager.fireUnExpectedError(e);
			} catch (InvocationTargetException e) {
				ErrorManager.fireUnExpectedError(e);
			}
		}
		return object;
	}

	public static <I> I createInstance(String typeName) {
		// An unknown name gives a null class. HashMap.containsKey(null) is then false, so the
		// result is null.
		Class cls = sInstance.mName2Class.get(typeName);
		return (I) createInstance(cls);
	}

	private void storeClass(Class<? extends IObject> cls) {
		DatabaseTable annotation = cls.getAnnotation(DatabaseTable.class);
		// If two classes declare the same table name, the later one replaces the earlier in
		// mName2Class, while both stay in mClass2Name.
		String name = annotation.tableName();
		mName2Class.put(name, cls);
		mClass2Name.put(cls, name);
		mClass2TableDef.put(cls, new TableDef(cls));
	}

	public static Iterable<Class> getSupportedObjectType() {
		// Returns the map's live key set, not a copy.
		return sInstance.mClass2Name.keySet();
	}

	// serializable
	private Map<String, Class> mName2Class = new HashMap<String, Class>();
	private Map<Class, String> mClass2Name = new HashMap<Class, String>();
	private Map<Class, TableDef> mClass2TableDef = new HashMap<Class, TableDef>();

	/**
	 * Being static, the instance is not part of the serialized state. Only the three maps are.
	 */
	private static MetaManager sInstance;

	public static TableDef getTableDef(Class<?> cls) {
		return sInstance.mClass2TableDef.get(cls);
	}

	public static TableDef getTableDef(String typeName) {
		// An unknown name yields a null class, and getting null from the HashMap returns null.
		Class cls = sInstance.mName2Class.get(typeName);
		return getTableDef(cls);
	}

	public static String getTableName(java.lang.Class<? extends IObject> table) {
		return getTableDef(table).getTableName();
	}

	public static Iterable<String> getSupportedObjectTypeNames() {
		return sInstance.mName2Class.keySet();
	}
}
