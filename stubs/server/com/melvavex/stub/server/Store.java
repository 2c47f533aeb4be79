/*
 * Stand-in for the brand's Hiicard server (the real one can't be had): its object store, kept in memory.
 * Objects are JSON under their wire names and JSON field names; a reference is kept as "<name>_id"
 * (or "<name>_ids" for a list) and sent out as the nested object, so what is sent is always current.
 */
package com.melvavex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class Store {
	// wire names of the tables holding passports
	static final List<String> PASSPORTS = List.of("consumer", "brand", "shop", "biz");
	// "<key>_id" references whose nested field has another name
	private static final Map<String, String> LINK_FIELD = Map.of("ref", "reference");
	// condition keys that name a relation, per table
	private static final Map<String, String> ALIAS = Map.of(
		"coupon.biz_id", "couponclass.biz.id",
		"sign.brand_id", "shop.brand.id");

	private final Map<String, Map<Long, JsonObject>> mTables = new HashMap<String, Map<Long, JsonObject>>();
	private final Map<Long, String> mTableOf = new HashMap<Long, String>();
	private long mNextId = 1;

	static String now() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	static String str(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return null;
		}
		return e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static Long num(String s) {
		try {
			return s == null ? null : Long.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	static BigDecimal dec(String s) {
		try {
			return s == null ? null : new BigDecimal(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// equal as numbers when both are numbers, else as text
	static boolean same(String a, String b) {
		if (a == null || b == null) {
			return a == b;
		}
		BigDecimal da = dec(a), db = dec(b);
		return da != null && db != null ? da.compareTo(db) == 0 : a.equalsIgnoreCase(b);
	}

	static int compare(String a, String b) {
		if (a == null || b == null) {
			return a == null ? (b == null ? 0 : 1) : -1;
		}
		BigDecimal da = dec(a), db = dec(b);
		return da != null && db != null ? da.compareTo(db) : a.compareToIgnoreCase(b);
	}

	Map<Long, JsonObject> table(String name) {
		return mTables.computeIfAbsent(name, k -> new LinkedHashMap<Long, JsonObject>());
	}

	// a record with a new id (unless it has one), stamped with its creation time
	long insert(String table, JsonObject rec) {
		Long id = num(str(rec.get("id")));
		if (id == null) {
			id = mNextId;
		}
		mNextId = Math.max(mNextId, id + 1);
		rec.addProperty("id", id);
		if (!rec.has("create_time") && !PASSPORTS.contains(table)) {
			rec.addProperty("create_time", now());
		}
		table(table).put(id, rec);
		mTableOf.put(id, table);
		return id;
	}

	void delete(long id) {
		String t = mTableOf.remove(id);
		if (t != null) {
			table(t).remove(id);
		}
	}

	String tableOf(Long id) {
		return id == null ? null : mTableOf.get(id);
	}

	JsonObject find(Long id) {
		String t = tableOf(id);
		return t == null ? null : table(t).get(id);
	}

	List<JsonObject> raw(String table, Predicate<JsonObject> p) {
		List<JsonObject> res = new ArrayList<JsonObject>();
		for (JsonObject r : table(table).values()) {
			if (p == null || p.test(r)) {
				res.add(r);
			}
		}
		return res;
	}

	// stored records whose key holds the value
	List<JsonObject> where(String table, String key, Object value) {
		String v = String.valueOf(value);
		return raw(table, r -> same(str(r.get(key)), v));
	}

	int count(String table, String key, Object value) {
		return value == null ? 0 : where(table, key, value).size();
	}

	// the records as sent: references expanded to nested objects (down to depth), computed fields set
	JsonObject render(JsonObject rec, int depth) {
		JsonObject o = rec.deepCopy();
		String table = tableOf(num(str(rec.get("id"))));
		if (depth > 0) {
			for (String k : rec.keySet()) {
				if (k.endsWith("_ids") && rec.get(k).isJsonArray()) {
					JsonArray list = new JsonArray();
					for (JsonElement e : rec.getAsJsonArray(k)) {
						JsonObject r = find(num(str(e)));
						if (r != null) {
							list.add(render(r, depth - 1));
						}
					}
					o.add(k.substring(0, k.length() - 4), list);
				} else if (k.endsWith("_id")) {
					String name = k.substring(0, k.length() - 3);
					String field = LINK_FIELD.getOrDefault(name, name);
					JsonObject r = find(num(str(rec.get(k))));
					if (r != null && !o.has(field)) {
						o.add(field, render(r, depth - 1));
					}
				}
			}
		}
		if ("ads".equals(table)) {
			o.addProperty("fans_count", count("favorite_ads", "ads_id", o.get("id")));
			o.addProperty("usable_shops_count", o.has("usable_shops_ids") ? o.getAsJsonArray("usable_shops_ids").size() : 0);
			// 2 valid, 5 expired
			String end = str(o.get("end_date"));
			o.addProperty("status", end != null && end.compareTo(now()) < 0 ? 5 : 2);
		} else if ("couponclass".equals(table)) {
			// the shops where a class applies are its biz_couponclass links
			o.addProperty("usable_shops_count", count("biz_couponclass", "couponclass_id", o.get("id")));
		} else if ("coupon".equals(table)) {
			JsonObject cls = find(num(str(rec.get("couponclass_id"))));
			String end = cls == null ? null : str(cls.get("end_use_date"));
			boolean used = "true".equals(str(rec.get("used")));
			// 2 valid, 4 used, 5 expired
			o.addProperty("status", used ? 4 : end != null && end.compareTo(now()) < 0 ? 5 : 2);
		} else if ("biz_member".equals(table) && depth > 0) {
			// the level is the brand's grade rule the score falls in
			JsonObject level = null, next = null;
			BigDecimal score = dec(str(rec.get("score")));
			score = score == null ? BigDecimal.ZERO : score;
			List<JsonObject> rules = where("grade_rule", "biz_id", str(rec.get("biz_id")));
			rules.sort(Comparator.comparing(r -> dec(str(r.get("onscore")))));
			for (JsonObject r : rules) {
				if (dec(str(r.get("onscore"))).compareTo(score) <= 0) {
					level = r;
				} else if (next == null) {
					next = r;
				}
			}
			if (level != null) {
				o.add("grade", render(level, 0));
			}
			if (next != null) {
				o.add("next_level", render(next, 0));
			}
		}
		return o;
	}

	List<JsonObject> rows(String table, Predicate<JsonObject> p) {
		List<JsonObject> res = new ArrayList<JsonObject>();
		for (JsonObject r : raw(table, p)) {
			res.add(render(r, 2));
		}
		return res;
	}

	// a condition key's value in a sent record: the field, an alias, or the id of the object named by "<x>_id"
	static String value(JsonObject o, String table, String key) {
		String path = ALIAS.get(table + "." + key);
		if (path == null && !o.has(key) && key.endsWith("_id")) {
			path = key.substring(0, key.length() - 3) + ".id";
		}
		if (path == null) {
			return str(o.get(key));
		}
		JsonElement e = o;
		for (String p : path.split("\\.")) {
			e = e != null && e.isJsonObject() ? e.getAsJsonObject().get(p) : null;
		}
		return str(e);
	}

	static JsonElement parse(String s) {
		try {
			return JsonParser.parseString(s);
		} catch (RuntimeException e) {
			return null;
		}
	}
}
