/*
 * Stand-in for the brand's Hiicard server (the real one can't be had): the conditions, sort and paging of a
 * list request, as the client sends them (plain fields, the "conditions" JSON, "sort", page_no/page_size/time).
 */
package com.melvavex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

class Query {
	// request keys that are never conditions
	static final Set<String> NOT_CONDITIONS = Set.of("v", "action", "object", "tp", "token", "_csmid", "_bizid",
		"_opid", "bpid", "latitude", "longitude", "distance", "favorite", "lite", "help_create", "which_conflict",
		"reset", "account", "password", "newpassword", "fields", "sort", "conditions", "page_no", "page_size",
		"time", "match_side", "vcode", "property", "softwarePlateform", "softwareVer", "telephoneNum", "macAddress",
		"deviceId", "deviceSoftwareVer", "hardwareVer", "subscriberId", "deviceMode");
	// the condition codes the client sends
	static final int NOT_EQUAL = 0, EQUAL = 1, LIKE = 6, IN = 7;

	static class Cond {
		final String field;
		final int op;
		final String target;

		Cond(String field, int op, String target) {
			this.field = field;
			this.op = op;
			this.target = target;
		}

		boolean test(String v) {
			switch (op) {
			case NOT_EQUAL:
				return target == null ? v != null : !Store.same(v, target);
			case LIKE:
				return v != null && target != null && v.toLowerCase().contains(target.toLowerCase());
			case IN:
				JsonElement list = Store.parse(target);
				if (list != null && list.isJsonArray()) {
					for (JsonElement e : list.getAsJsonArray()) {
						if (Store.same(v, Store.str(e))) {
							return true;
						}
					}
				}
				return false;
			default:
				return target == null ? v == null : Store.same(v, target);
			}
		}
	}

	// plain fields ("key=value", "key=null", "key=[a,b]") and the search-mode "conditions" JSON
	static List<Cond> conditions(Map<String, String> q, Set<String> skip) {
		List<Cond> res = new ArrayList<Cond>();
		for (Map.Entry<String, String> e : q.entrySet()) {
			String k = e.getKey(), v = e.getValue();
			if (NOT_CONDITIONS.contains(k) || skip.contains(k) || k.startsWith("image_")) {
				continue;
			}
			if ("null".equals(v)) {
				res.add(new Cond(k, EQUAL, null));
			} else {
				res.add(new Cond(k, v.startsWith("[") ? IN : EQUAL, v));
			}
		}
		JsonElement json = q.containsKey("conditions") ? Store.parse(q.get("conditions")) : null;
		if (json != null && json.isJsonArray()) {
			for (JsonElement e : json.getAsJsonArray()) {
				JsonObject c = e.getAsJsonObject();
				String field = Store.str(c.get("field"));
				if (field != null && !skip.contains(field)) {
					res.add(new Cond(field, c.get("operation").getAsInt(), Store.str(c.get("target"))));
				}
			}
		}
		return res;
	}

	// the rows meeting every condition; a key that no row knows is no filter; "search" is a keyword
	static List<JsonObject> filter(String table, List<JsonObject> rows, List<Cond> conds) {
		List<JsonObject> res = new ArrayList<JsonObject>(rows);
		for (Cond c : conds) {
			if ("search".equals(c.field)) {
				Cond like = new Cond(c.field, LIKE, c.target);
				res.removeIf(o -> !like.test(Store.str(o.get("name"))) && !like.test(Store.str(o.get("nickname")))
					&& !like.test(Store.str(o.get("full_name"))));
				continue;
			}
			boolean known = false;
			for (JsonObject o : rows) {
				known |= Store.value(o, table, c.field) != null;
			}
			if (known) {
				// a trade's biz is its shop: biz_id names the shop or its brand
				res.removeIf(o -> !c.test(Store.value(o, table, c.field))
					&& !("trade.biz_id".equals(table + "." + c.field) && c.test(Store.value(o, "", "biz.brand_id"))));
			}
		}
		return res;
	}

	/**
	 * The reply of a list: rows made after "time" left out (a later page echoes the first page's time),
	 * sorted by "sort" (key gives a sort key's value in a row), cut to page_no (1-based) and page_size,
	 * "total" counting the rows before paging.
	 */
	static JsonObject page(List<JsonObject> rows, Map<String, String> q, BiFunction<JsonObject, String, String> key,
			boolean withData) {
		String time = q.get("time");
		List<JsonObject> res = new ArrayList<JsonObject>(rows);
		if (time != null) {
			res.removeIf(o -> o.has("create_time") && Store.str(o.get("create_time")).compareTo(time) > 0);
		}
		JsonElement sort = q.containsKey("sort") ? Store.parse(q.get("sort")) : null;
		Comparator<JsonObject> cmp = Comparator.comparing(o -> Store.num(Store.str(o.get("id"))));
		if (sort != null && sort.isJsonArray()) {
			List<JsonElement> nodes = new ArrayList<JsonElement>();
			sort.getAsJsonArray().forEach(nodes::add);
			for (int i = nodes.size() - 1; i >= 0; i--) {
				JsonObject n = nodes.get(i).getAsJsonObject();
				String k = Store.str(n.get("sort"));
				Comparator<JsonObject> c = (a, b) -> Store.compare(key.apply(a, k), key.apply(b, k));
				if (n.has("asc") && !n.get("asc").getAsBoolean()) {
					c = c.reversed();
				}
				cmp = c.thenComparing(cmp);
			}
		}
		res.sort(cmp);
		Long no = Store.num(q.get("page_no")), size = Store.num(q.get("page_size"));
		int n = size == null || size < 1 ? 20 : size.intValue();
		int from = (int) Math.min(res.size(), ((no == null || no < 1 ? 1 : no) - 1) * n);
		JsonArray datas = new JsonArray();
		res.subList(from, Math.min(res.size(), from + n)).forEach(datas::add);
		JsonObject reply = HiicardServer.ok();
		reply.addProperty("total", res.size());
		reply.add("datas", datas);
		if (withData && datas.size() > 0) {
			reply.add("data", datas.get(0));
		}
		reply.addProperty("time", time == null ? Store.now() : time);
		return reply;
	}
}
