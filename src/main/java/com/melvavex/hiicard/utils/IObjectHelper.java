/*
 * Converts data objects to and from Android intents and bundles, fetches single objects from the
 * server into the local store, and derives display text, table names, id conditions and nested
 * components from objects. The downloading path joins the two helpers: RpcDataAccessHelper reads
 * the object by id, then DataAccessHelper writes it locally. The other methods are stateless
 * static readers of IObject fields.
 */
package com.melvavex.hiicard.utils;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.reflect.TypeToken;
import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.basic.ILocateable;
import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.data.ext.IPassport;
import com.melvavex.hiicard.logic.data.object.OBiz;
import com.melvavex.hiicard.logic.data.object.OCate;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.dataaccess.DataAccessHelper;
import com.melvavex.hiicard.utils.dataaccess.RpcDataAccessHelper;
import com.melvavex.hiicard.utils.ids.IdGetter;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.utils.IObjectRawHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Data object helpers that need Android or the client; the Android-free ones
 * (isAnIObject, getObjectId) come from IObjectRawHelper.
 */
public class IObjectHelper extends IObjectRawHelper {

	@SuppressWarnings("unchecked")
	public static <T extends IObject> T getData(Intent intent, String key) {
		// The cast is unchecked, so a value of the wrong type is not caught here and fails where
		// the caller assigns the result; a null intent or missing key gives null.
		return intent == null ? null : (T) intent.getSerializableExtra(key);
	}

	@SuppressWarnings("unchecked")
	public static <T extends IObject> T getData(Bundle bundle, String key) {
		return bundle == null ? null : (T) bundle.getSerializable(key);
	}

	/**
	 * Unlike the getData overloads, there is no null check here, so a null bundle throws.
	 */
	public static void putData(Bundle bundle, String key, IObject value) {
		bundle.putSerializable(key, value);
	}

	/**
	 * Reads the object with the given id from the server and keeps it in the
	 * local store.
	 */
	public static <T extends IObject> T downloadAndSave(IClient client, Class<T> type, Long id, RpcError error) {
		// The condition matches the id column only, so at most the first server match is used.
		List<ICondition> conds = ConditionBuilder.createInstance().appendEqual("id", id).getResult();
		// callers may pass no error holder (BaseEditProfileActivity)
		T obj = RpcDataAccessHelper.instance(client).query(type, conds, error == null ? new RpcError() : error);
		// A null result is not stored, so a failed or empty read leaves the local store as it was.
		if (obj != null) {
			DataAccessHelper.instance(client).insertOrUpdate(obj);
		}
		return obj;
	}

	public static String getObjectName(IObject obj) {
		// IPassport is tested before ILocateable, so an object that is both gets the compatible
		// name; a null obj fails both tests and falls through to null.
		if (obj instanceof IPassport) {
			return ((IPassport) obj).getCompatibleName();
		}
		if (obj instanceof ILocateable) {
			return ((ILocateable) obj).getName();
		}
		Object name = obj == null ? null : obj.get("name");
		return name == null ? null : name.toString();
	}

	// The name and the description (or content) of the object, as one text.
	public static String getObjectContent(IObject obj) {
		String name = getObjectName(obj);
		Object text = obj == null ? null : obj.get("description");
		// The content column is read only when there is no description. For example, name "Cafe",
		// description null and content "Open" gives "Cafe Open"; an empty name gives just "Open".
		if (text == null && obj != null) {
			text = obj.get("content");
		}
		if (text == null) {
			return name;
		}
		return StringUtils.isEmpty(name) ? text.toString() : name + " " + text;
	}

	public static String getTableName(Class<? extends IObject> type) {
		// A null type gives null instead of going to MetaManager, which lets callers pass optional
		// types.
		return type == null ? null : MetaManager.getTableName(type);
	}

	/**
	 * The names of the business's categories, at most max of them (-1: all).
	 */
	public static String makeCategoryString(OBiz biz, int max) {
		// The anonymous TypeToken subclass keeps the List<OCate> element type at runtime, which
		// erasure would otherwise lose.
		List<OCate> cates = biz == null ? null
				: D.getTyped(biz.Category, new TypeToken<List<OCate>>() {
				}.getType());
		StringBuilder sb = new StringBuilder();
		if (cates != null) {
			int count = 0;
			for (OCate cate : cates) {
				// The limit is checked before each entry and only named entries are counted. For
				// example, max 2 over names "A", "", "B", "C" gives "A B", and max 0 gives "".
				if (max != -1 && count >= max) {
					break;
				}
				if (cate == null || StringUtils.isEmpty(cate.Name)) {
					continue;
				}
				if (sb.length() > 0) {
					sb.append(' ');
				}
				sb.append(cate.Name);
				count++;
			}
		}
		return sb.toString();
	}

	public static List<ICondition> newIDsCondition(String key, List<? extends IObject> datas, IdGetter idGetter) {
		List<Long> ids = new ArrayList<Long>();
		// Null datas gives an empty id list, so the condition is still built.
		if (datas != null) {
			for (IObject obj : datas) {
				ids.add(idGetter.get(obj));
			}
		}
		return ConditionBuilder.createInstance().appendIn(key, ids).getResult();
	}

	/**
	 * The component (a nested object in the given column) of each data, read
	 * as the given type.
	 */
	public static <T extends IObject> List<T> getComponents(List<? extends IObject> datas, String componentField,
			Class<T> type) {
		// Null input gives null, but an empty list gives an empty list.
		if (datas == null) {
			return null;
		}
		List<T> comps = new ArrayList<T>();
		for (IObject obj : datas) {
			Object comp = obj.get(componentField);
			// Only values of class D that convert to a non-null object are kept, so the result can
			// be shorter than datas and its indexes need not match.
			if (comp instanceof D) {
				T t = ((D<?>) comp).getAsType(type);
				if (t != null) {
					comps.add(t);
				}
			}
		}
		return comps;
	}
}
