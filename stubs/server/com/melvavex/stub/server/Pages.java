/*
 * Stand-in for the brand's Hiicard server (the real one can't be had): the "p" pages the consumer app asks for
 * by "tp" (RpcPages.ConsumerPage); each page's type, rows and counters worked out from the stored objects.
 */
package com.melvavex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

class Pages {
	private final HiicardServer mServer;
	private final Store mStore;
	private final SecureRandom mRandom = new SecureRandom();

	Pages(HiicardServer server) {
		mServer = server;
		mStore = server.mStore;
	}

	private static Long id(JsonObject o) {
		return o == null ? null : Store.num(Store.str(o.get("id")));
	}

	private static JsonObject single(JsonObject o) {
		JsonObject reply = HiicardServer.ok();
		reply.add("datas", o);
		return reply;
	}

	// ids held under "out" by the records whose "key" is the value: e.g. whom a consumer follows
	private Set<Long> ids(String table, String key, Object value, String out) {
		Set<Long> res = new HashSet<Long>();
		for (JsonObject r : mStore.where(table, key, value)) {
			res.add(Store.num(Store.str(r.get(out))));
		}
		return res;
	}

	private static BigDecimal sum(Collection<JsonObject> rows, String key) {
		BigDecimal s = BigDecimal.ZERO;
		for (JsonObject r : rows) {
			BigDecimal v = Store.dec(Store.str(r.get(key)));
			s = v == null ? s : s.add(v);
		}
		return s;
	}

	// meters between the request's location and an object's
	private static Double distance(JsonObject o, Map<String, String> q) {
		BigDecimal lat = Store.dec(q.get("latitude")), lng = Store.dec(q.get("longitude"));
		BigDecimal olat = Store.dec(Store.str(o.get("latitude"))), olng = Store.dec(Store.str(o.get("longitude")));
		if (lat == null || lng == null || olat == null || olng == null) {
			return null;
		}
		double p1 = Math.toRadians(lat.doubleValue()), p2 = Math.toRadians(olat.doubleValue());
		double dp = p2 - p1, dl = Math.toRadians(olng.doubleValue() - lng.doubleValue());
		double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
		return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	private static Set<Long> usableAt(JsonObject event) {
		Set<Long> shops = new HashSet<Long>();
		if (event != null && event.has("usable_shops_ids")) {
			event.getAsJsonArray("usable_shops_ids").forEach(e -> shops.add(e.getAsLong()));
		}
		return shops;
	}

	// the usable shop of an event nearest to the request's location (else its first)
	private JsonObject nearShop(JsonObject event, Map<String, String> q) {
		JsonObject best = null;
		Double bestD = null;
		for (JsonElement e : event.has("usable_shops") ? event.getAsJsonArray("usable_shops") : new JsonArray()) {
			Double d = distance(e.getAsJsonObject(), q);
			if (best == null || d != null && (bestD == null || d < bestD)) {
				best = e.getAsJsonObject();
				bestD = d;
			}
		}
		return best;
	}

	/** A sort key's value: "hot" (followers), "active" (comments and mails sent), "distance", else the field. */
	String sortKey(JsonObject o, String key, Map<String, String> q) {
		Long id = id(o);
		switch (key) {
		case "hot":
			return "" + (mStore.count("favorite", "to_id", id) + mStore.count("favorite_ads", "ads_id", id));
		case "active":
			return "" + (mStore.count("comment", "from_id", id) + mStore.count("mail", "from_id", id));
		case "distance":
			Double d = distance(o.has("near_shop") ? o.getAsJsonObject("near_shop") : o, q);
			return d == null ? null : "" + d;
		default:
			return Store.value(o, "", key);
		}
	}

	JsonObject page(Map<String, String> q, Long me) {
		int tp = Integer.parseInt(q.get("tp"));
		Set<String> used = new HashSet<String>();
		String table;
		List<JsonObject> rows;
		switch (tp) {
		case 0: // a text with the download link
			mServer.outbox(q.get("mobile") + " download link");
			return HiicardServer.ok();
		case 1:
		case 2:
			return single(extraConsumer(Store.num(q.get("consumer_id")), me));
		case 3:
			return single(extraBiz(Store.num(q.get("brand_id")), Store.num(q.get("brand_id")), me));
		case 4: {
			Long shop = Store.num(q.get("shop_id"));
			JsonObject s = mStore.find(shop);
			return single(extraBiz(shop, s == null ? null : Store.num(Store.str(s.get("brand_id"))), me));
		}
		case 5:
			return single(extraEvent(Store.num(q.get("ads_id")), me, q));
		case 6: { // a fresh trade-authorization code
			if (me == null) {
				return HiicardServer.error("USER_NOT_LOGIN");
			}
			String code = String.format("%012d", Math.floorMod(mRandom.nextLong(), 1000000000000L));
			JsonObject auth = new JsonObject();
			auth.addProperty("autho_code", code);
			auth.addProperty("consumer_id", me);
			auth.addProperty("life_span", 300);
			mStore.insert("trade_auth", auth);
			JsonObject reply = HiicardServer.ok();
			reply.addProperty("data", code);
			return reply;
		}
		case 90:
			return me == null ? HiicardServer.error("USER_NOT_LOGIN") : single(notification(me, Store.num(q.get("bpid"))));
		case 91: {
			JsonObject reply = HiicardServer.ok();
			for (JsonObject a : mStore.where("advertise", "slot", q.get("ref_id"))) {
				reply.add("data", mStore.render(a, 1));
			}
			return reply;
		}
		case 20: // events nearby: each with its nearest usable shop
		case 21: // hot events, or a brand's, or a shop's (those usable at it, as its counter)
			table = "ads";
			Long shop = Store.num(q.get("biz_id"));
			if ("shop".equals(mStore.tableOf(shop))) {
				used.add("biz_id");
			}
			rows = mStore.rows(table, r -> !used.contains("biz_id") || usableAt(r).contains(shop));
			for (JsonObject e : rows) {
				JsonObject near = nearShop(e, q);
				if (near != null) {
					e.add("near_shop", near);
				}
			}
			break;
		case 22: { // events of the brands the caller follows
			if (me == null) {
				return HiicardServer.error("USER_NOT_LOGIN");
			}
			Set<Long> followed = ids("favorite", "from_id", me, "to_id");
			table = "ads";
			rows = mStore.rows(table, r -> followed.contains(Store.num(Store.str(r.get("biz_id")))));
			break;
		}
		case 23: { // a consumer's favourite events
			Set<Long> favs = ids("favorite_ads", "observer_id", q.getOrDefault("observer_id", "" + me), "ads_id");
			used.add("observer_id");
			table = "ads";
			rows = mStore.rows(table, r -> favs.contains(id(r)));
			break;
		}
		case 24: // consumers, or businesses, a consumer follows
		case 25: {
			Set<Long> followed = ids("favorite", "from_id", q.getOrDefault("from_id", "" + me), "to_id");
			used.add("from_id");
			table = tp == 24 ? "consumer" : "biz";
			rows = new ArrayList<JsonObject>();
			for (String t : tp == 24 ? List.of("consumer") : List.of("brand", "shop", "biz")) {
				rows.addAll(mStore.rows(t, r -> followed.contains(id(r))));
			}
			break;
		}
		case 26:
		case 27:
		case 28:
			table = tp == 26 ? "shop" : tp == 27 ? "consumer" : "brand";
			rows = mStore.rows(table, null);
			break;
		case 29: { // the shops where an event can be used
			Set<Long> shops = usableAt(mStore.find(Store.num(q.get("ads_id"))));
			used.add("ads_id");
			table = "shop";
			rows = mStore.rows(table, r -> shops.contains(id(r)));
			break;
		}
		case 50: { // fans: the consumers following someone
			Set<Long> fans = ids("favorite", "to_id", q.get("to_id"), "from_id");
			used.add("to_id");
			table = "consumer";
			rows = mStore.rows(table, r -> fans.contains(id(r)));
			break;
		}
		case 51:
		case 52:
		case 53:
		case 54:
		case 55:
		case 56: {
			table = new String[] { "mail", "comment", "coupon", "trade", "sign", "biz_member" }[tp - 51];
			rows = mStore.rows(table, null);
			break;
		}
		case 59:
			return me == null ? HiicardServer.error("USER_NOT_LOGIN") : Query.page(briefs(me), q, (o, k) -> sortKey(o, k, q), false);
		case 60: // mails between the caller and one person
		case 80: { // all the caller's mails
			if (me == null) {
				return HiicardServer.error("USER_NOT_LOGIN");
			}
			String other = q.get("ref_id");
			used.add("ref_id");
			table = "mail";
			rows = mStore.rows(table, r -> {
				String from = Store.str(r.get("from_id")), to = Store.str(r.get("to_id"));
				boolean mine = Store.same(from, "" + me) || Store.same(to, "" + me);
				return mine && (tp == 80 || Store.same(from, other) || Store.same(to, other));
			});
			break;
		}
		default:
			return HiicardServer.error("PARAM_BAD");
		}
		rows = Query.filter(table, rows, Query.conditions(q, used));
		return Query.page(rows, q, (o, k) -> sortKey(o, k, q), false);
	}

	// the counters every passport page has, as seen by the observer
	private JsonObject extraPassport(Long target, Long me) {
		JsonObject o = new JsonObject();
		o.addProperty("id", target);
		o.addProperty("observer_id", me);
		o.addProperty("target_id", target);
		int got = mStore.count("comment", "to_id", target), sent = mStore.count("comment", "from_id", target);
		o.addProperty("comment_count", got);
		o.addProperty("comment_received_count", got);
		o.addProperty("comment_sent_count", sent);
		got = mStore.count("mail", "to_id", target);
		sent = mStore.count("mail", "from_id", target);
		o.addProperty("mail_received_count", got);
		o.addProperty("mail_sent_count", sent);
		o.addProperty("mail_count", got + sent);
		Set<Long> followed = ids("favorite", "from_id", target, "to_id");
		o.addProperty("favorite_count", followed.size());
		followed.removeIf(t -> !"brand".equals(mStore.tableOf(t)));
		o.addProperty("favorite_brand_count", followed.size());
		o.addProperty("fans_count", mStore.count("favorite", "to_id", target));
		o.addProperty("fr", me != null && ids("favorite", "from_id", me, "to_id").contains(target) ? 1 : 0);
		return o;
	}

	private JsonObject extraConsumer(Long c, Long me) {
		JsonObject o = extraPassport(c, me);
		List<JsonObject> coupons = mStore.rows("coupon", r -> Store.same(Store.str(r.get("consumer_id")), "" + c));
		int held = 0, usedCount = 0;
		for (JsonObject cp : coupons) {
			held += cp.get("status").getAsInt() == 2 ? 1 : 0;
			usedCount += cp.get("status").getAsInt() == 4 ? 1 : 0;
		}
		List<JsonObject> trades = mStore.where("trade", "consumer_id", c);
		List<JsonObject> members = mStore.where("biz_member", "consumer_id", c);
		o.addProperty("count_coupon", coupons.size());
		o.addProperty("coupon_held_count", held);
		o.addProperty("coupon_used_count", usedCount);
		o.addProperty("favorite_ads_count", mStore.count("favorite_ads", "observer_id", c));
		o.addProperty("member_brand_count", members.size());
		o.addProperty("physical_card_count", mStore.count("physical_card", "consumer_id", c));
		o.addProperty("sign_count", mStore.count("sign", "consumer_id", c));
		o.addProperty("consume_times_count", trades.size());
		o.addProperty("total_consume", sum(trades, "total_price"));
		o.addProperty("total_score", sum(members, "total_score"));
		o.addProperty("c_message", mStore.count("mail", "to_id", c));
		return o;
	}

	// a brand's or shop's page: its counters, and the observer's membership of the brand
	private JsonObject extraBiz(Long biz, Long brand, Long me) {
		JsonObject o = extraPassport(biz, me);
		boolean isShop = "shop".equals(mStore.tableOf(biz));
		o.addProperty("brand_shops_count", mStore.count("shop", "brand_id", brand));
		o.addProperty("biz_ads_count", isShop
			? mStore.raw("ads", r -> usableAt(r).contains(biz)).size()
			: mStore.count("ads", "biz_id", brand));
		o.addProperty("brand_members_count", mStore.count("biz_member", "biz_id", brand));
		o.addProperty("biz_couponclasses_count", mStore.count("couponclass", "biz_id", brand));
		o.addProperty("sign_count", isShop ? mStore.count("sign", "shop_id", biz)
			: mStore.rows("sign", null).stream().filter(s -> Store.same(Store.value(s, "sign", "brand_id"), "" + brand)).count());
		if (me != null) {
			List<JsonObject> member = mStore.rows("biz_member",
				r -> Store.same(Store.str(r.get("consumer_id")), "" + me) && Store.same(Store.str(r.get("biz_id")), "" + brand));
			o.addProperty("is_member", member.isEmpty() ? 0 : 1);
			if (!member.isEmpty()) {
				JsonObject m = member.get(0);
				o.addProperty("score", Store.dec(Store.str(m.get("score"))));
				o.addProperty("grade_name", m.has("grade") ? Store.str(m.getAsJsonObject("grade").get("name")) : null);
			}
			long held = mStore.rows("coupon", r -> Store.same(Store.str(r.get("consumer_id")), "" + me)).stream()
				.filter(c -> Store.same(Store.value(c, "coupon", "biz_id"), "" + brand) && c.get("status").getAsInt() == 2).count();
			o.addProperty("coupon_held_count", held);
			List<JsonObject> trades = mStore.raw("trade",
				r -> Store.same(Store.str(r.get("consumer_id")), "" + me) && Store.same(Store.str(r.get("biz_id")), "" + biz));
			o.addProperty("consume_times_count", trades.size());
			o.addProperty("total_consume", sum(trades, "total_price"));
		}
		return o;
	}

	private JsonObject extraEvent(Long event, Long me, Map<String, String> q) {
		JsonObject o = new JsonObject();
		JsonObject e = mStore.find(event);
		o.addProperty("id", event);
		o.addProperty("event_id", event);
		o.addProperty("user_id", me);
		o.addProperty("favorite", me != null && ids("favorite_ads", "observer_id", me, "ads_id").contains(event));
		o.addProperty("fans_count", mStore.count("favorite_ads", "ads_id", event));
		o.addProperty("count_comment", mStore.count("comment", "to_id", event));
		if (e != null) {
			JsonObject shown = mStore.render(e, 2);
			o.add("usable_shops_count", shown.get("usable_shops_count"));
			JsonObject near = nearShop(shown, q);
			if (near != null) {
				o.add("near_shop", near);
			}
		}
		return o;
	}

	// the caller's counters, within one brand when bpid is sent
	private JsonObject notification(long me, Long brand) {
		JsonObject o = new JsonObject();
		o.addProperty("id", me);
		long coupons = mStore.rows("coupon", r -> Store.same(Store.str(r.get("consumer_id")), "" + me)).stream()
			.filter(c -> c.get("status").getAsInt() == 2 && (brand == null || Store.same(Store.value(c, "coupon", "biz_id"), "" + brand)))
			.count();
		List<JsonObject> members = mStore.raw("biz_member", r -> Store.same(Store.str(r.get("consumer_id")), "" + me)
			&& (brand == null || Store.same(Store.str(r.get("biz_id")), "" + brand)));
		o.addProperty("coupon_count", coupons);
		o.addProperty("member_count", members.size());
		o.addProperty("score_count", sum(members, "score").intValue());
		o.addProperty("prepaid_count", sum(members, "prepaid").intValue());
		o.addProperty("fans_count", mStore.count("favorite", "to_id", me));
		o.addProperty("comment_count", mStore.count("comment", "to_id", me));
		o.addProperty("mail_count", mStore.count("mail", "to_id", me));
		o.addProperty("sign_count", mStore.count("sign", "consumer_id", me));
		o.addProperty("trade_count", mStore.count("trade", "consumer_id", me));
		o.addProperty("card_count", mStore.count("physical_card", "consumer_id", me));
		o.addProperty("time", Store.now());
		return o;
	}

	// the caller's mailbox: per person, the latest mail and how many there are
	private List<JsonObject> briefs(long me) {
		Map<Long, JsonObject> byOther = new LinkedHashMap<Long, JsonObject>();
		for (JsonObject m : mStore.rows("mail", null)) {
			Long from = Store.num(Store.str(m.get("from_id"))), to = Store.num(Store.str(m.get("to_id")));
			Long other = Long.valueOf(me).equals(from) ? to : Long.valueOf(me).equals(to) ? from : null;
			if (other == null) {
				continue;
			}
			JsonObject b = byOther.get(other);
			if (b == null) {
				b = new JsonObject();
				b.addProperty("id", other);
				b.addProperty("id_host", me);
				b.addProperty("id_guest", other);
				JsonObject contact = mStore.find(other);
				if (contact != null) {
					b.add("contact", mStore.render(contact, 1));
				}
				b.addProperty("count", 0);
				byOther.put(other, b);
			}
			b.add("mail", m);
			b.add("create_time", m.get("create_time"));
			b.addProperty("count", b.get("count").getAsLong() + 1);
		}
		return new ArrayList<JsonObject>(byOther.values());
	}
}
