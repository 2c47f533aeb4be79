/*
 * Stand-in for the brand's Hiicard server (the real one can't be had), for tests and for running the app
 * against on this machine. Written from the client's code (shared notes SERVER.md): one loopback endpoint
 * taking the client's form posts; objects kept in memory, loaded from a seed file; every reply computed from
 * what is stored and what is sent. Start: main(port, seed file), or -Dhiicard.port / -Dhiicard.seed.
 */
package com.melvavex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HiicardServer {
	public static final int DEFAULT_PORT = 8260;
	// request keys that describe the call, not the object
	private static final Set<String> NOT_FIELDS = Set.of("v", "action", "object", "token", "_csmid", "_bizid",
		"_opid", "which_conflict", "password", "newpassword", "image_name", "softwarePlateform", "softwareVer",
		"telephoneNum", "macAddress", "deviceId", "deviceSoftwareVer", "hardwareVer", "subscriberId", "deviceMode");
	// column names the client sends where the JSON name differs
	private static final Map<String, String> COLUMNS = Map.of("_type", "type", "_exp", "exp", "sender", "from",
		"receiver", "to", "_from", "from", "_to", "to");

	final Store mStore = new Store();
	private final Pages mPages = new Pages(this);
	private final Map<String, Long> mTokens = new HashMap<String, Long>();
	private final Map<Long, String> mPasswords = new HashMap<Long, String>();
	private final Map<String, byte[]> mFiles = new HashMap<String, byte[]>();
	// what the real server would mail or text: password resets and download links
	private final List<String> mOutbox = new ArrayList<String>();
	private final SecureRandom mRandom = new SecureRandom();
	private HttpServer mHttp;

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("hiicard.port", "" + DEFAULT_PORT));
		String seed = args.length > 1 ? args[1] : System.getProperty("hiicard.seed", "stubs/server/seed.json");
		HiicardServer server = new HiicardServer();
		if (new File(seed).isFile()) {
			server.load(new String(Files.readAllBytes(new File(seed).toPath()), StandardCharsets.UTF_8));
		}
		server.start(port);
		System.out.println("Hiicard stand-in server on http://127.0.0.1:" + port + "/ (seed " + seed + ")");
	}

	/** Seed: {"<wire name>": [objects], ...} (other values skipped); a consumer's "password" is kept apart from its object. */
	public void load(String json) {
		JsonObject seed = Store.parse(json).getAsJsonObject();
		for (String table : seed.keySet()) {
			if (!seed.get(table).isJsonArray()) {
				continue;
			}
			for (JsonElement e : seed.getAsJsonArray(table)) {
				JsonObject rec = e.getAsJsonObject();
				JsonElement pwd = rec.remove("password");
				long id = mStore.insert(table, rec);
				if (pwd != null) {
					mPasswords.put(id, pwd.getAsString());
				}
			}
		}
	}

	public void start(int port) throws IOException {
		mHttp = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		mHttp.createContext("/", this::handle);
		mHttp.start();
	}

	public void stop() {
		mHttp.stop(0);
	}

	static JsonObject ok() {
		JsonObject o = new JsonObject();
		o.addProperty("success", true);
		return o;
	}

	static JsonObject error(String code) {
		JsonObject o = new JsonObject();
		o.addProperty("success", false);
		o.addProperty("error", code);
		return o;
	}

	private synchronized void handle(HttpExchange ex) throws IOException {
		byte[] body = ex.getRequestBody().readAllBytes();
		String path = ex.getRequestURI().getPath();
		Object reply;
		if (path.startsWith("/files/")) {
			reply = mFiles.get(path.substring(7));
		} else if (path.equals("/put")) {
			// a test's own data, in the seed's form
			load(new String(body, StandardCharsets.UTF_8));
			reply = new JsonObject();
		} else if (path.equals("/outbox")) {
			reply = String.join("\n", mOutbox).getBytes(StandardCharsets.UTF_8);
		} else {
			Map<String, String> q = new HashMap<String, String>();
			parse(ex.getRequestURI().getRawQuery(), q);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				parse(new String(body, StandardCharsets.UTF_8), q);
			}
			try {
				reply = call(q, body, "http://" + ex.getRequestHeaders().getFirst("Host"));
			} catch (RuntimeException e) {
				reply = error("PARAM_BAD");
			}
		}
		byte[] out = reply instanceof JsonObject ? reply.toString().getBytes(StandardCharsets.UTF_8) : (byte[]) reply;
		if (reply instanceof JsonObject) {
			ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
		}
		ex.sendResponseHeaders(out == null ? 404 : 200, out == null ? -1 : out.length);
		try (OutputStream os = ex.getResponseBody()) {
			if (out != null) {
				os.write(out);
			}
		}
	}

	private static void parse(String s, Map<String, String> q) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) {
				q.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
	}

	Object call(Map<String, String> q, byte[] body, String host) {
		String action = q.get("action"), object = q.get("object");
		if (action == null) {
			return q.containsKey("vcode") ? version(object) : error("PARAM_NO_OPERATION");
		}
		String token = q.get("token");
		Long me = token == null ? null : mTokens.get(token);
		boolean open = action.equals("login") || action.equals("reset")
			|| action.equals("create") && ("consumer".equals(object) || "image".equals(object));
		if (token != null && me == null && !open) {
			return error("USER_NOT_LOGIN");
		}
		switch (action) {
		case "login":
			return login(q.get("account"), q.get("password"));
		case "reset":
			return reset(q);
		case "logout":
			if (me == null) {
				return error("USER_NOT_LOGIN");
			}
			mTokens.remove(token);
			return ok();
		case "p":
			return mPages.page(q, me);
		case "read":
		case "search":
			if ("image".equals(object)) {
				String src = q.get("image_source");
				return src == null || !src.contains("/files/") ? null : mFiles.get(src.substring(src.indexOf("/files/") + 7));
			}
			if ("consumer".equals(object) && Query.conditions(q, Set.of()).isEmpty()) {
				// no condition: the caller itself
				if (me == null) {
					return error("USER_NOT_LOGIN");
				}
				q.put("id", "" + me);
			}
			List<JsonObject> rows = Query.filter(object, mStore.rows(object, null), Query.conditions(q, Set.of()));
			return Query.page(rows, q, (o, k) -> mPages.sortKey(o, k, q), true);
		case "create":
			if ("image".equals(object)) {
				return upload(q.get("image_name"), body, host);
			}
			if ("consumer".equals(object)) {
				return signUp(q);
			}
			return me == null ? error("USER_NOT_LOGIN") : create(object, q, me);
		case "update":
			if (me == null) {
				return error("USER_NOT_LOGIN");
			}
			return "consumer".equals(object) ? updateSelf(q, me, token) : update(object, q);
		case "delete":
			if (me == null) {
				return error("USER_NOT_LOGIN");
			}
			List<Query.Cond> conds = Query.conditions(q, Set.of());
			int n = 0;
			if (!conds.isEmpty()) {
				for (JsonObject o : Query.filter(object, mStore.rows(object, null), conds)) {
					mStore.delete(Store.num(Store.str(o.get("id"))));
					n++;
				}
			}
			JsonObject res = ok();
			res.addProperty("affected", n);
			return res;
		default:
			return error("SERVER_API_NOT_IMPLEMENTED");
		}
	}

	// the object's fields as sent: JSON names; a nested object with an id becomes a reference
	private void fields(Map<String, String> q, JsonObject rec) {
		for (Map.Entry<String, String> e : q.entrySet()) {
			String k = COLUMNS.getOrDefault(e.getKey(), e.getKey()), v = e.getValue();
			if (NOT_FIELDS.contains(e.getKey()) || k.equals("id")) {
				continue;
			}
			JsonElement json = v.startsWith("{") || v.startsWith("[") ? Store.parse(v) : null;
			if (json != null && json.isJsonObject() && json.getAsJsonObject().has("id")) {
				rec.add(k + "_id", json.getAsJsonObject().get("id"));
			} else if (json != null) {
				rec.add(k, json);
			} else {
				rec.addProperty(k, v);
			}
		}
	}

	private JsonObject create(String object, Map<String, String> q, long me) {
		JsonObject rec = new JsonObject();
		fields(q, rec);
		if (("comment".equals(object) || "mail".equals(object) || "favorite".equals(object)) && !rec.has("from_id")) {
			rec.addProperty("from_id", me);
		}
		JsonObject res = ok();
		res.addProperty("id", mStore.insert(object, rec));
		return res;
	}

	private JsonObject update(String object, Map<String, String> q) {
		List<Query.Cond> conds = Query.conditions(q, Set.of());
		conds.removeIf(c -> !c.field.equals("id"));
		int n = 0;
		if (!conds.isEmpty()) {
			for (JsonObject o : Query.filter(object, mStore.rows(object, null), conds)) {
				JsonObject rec = mStore.find(Store.num(Store.str(o.get("id"))));
				Map<String, String> values = new HashMap<String, String>(q);
				values.remove("id");
				fields(values, rec);
				n++;
			}
		}
		JsonObject res = ok();
		res.addProperty("affected", n);
		return res;
	}

	// the consumer whose email, mobile or name is the account
	private JsonObject consumerOf(String account) {
		for (JsonObject c : mStore.table("consumer").values()) {
			for (String k : new String[] { "email", "mobile", "name" }) {
				if (account != null && account.equalsIgnoreCase(Store.str(c.get(k)))) {
					return c;
				}
			}
		}
		return null;
	}

	private JsonObject login(String account, String password) {
		JsonObject c = consumerOf(account);
		if (c == null) {
			return error("USER_NOT_FOUND");
		}
		long id = c.get("id").getAsLong();
		if (password == null || !password.equals(mPasswords.get(id))) {
			return error("USER_PW_WRONG");
		}
		JsonObject res = ok();
		res.addProperty("token", newToken(id));
		return res;
	}

	private String newToken(long id) {
		String t = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
		mTokens.put(t, id);
		return t;
	}

	// a new password, sent (here: to the outbox) to the consumer's email or mobile
	private JsonObject reset(Map<String, String> q) {
		String to = q.containsKey("email") ? q.get("email") : q.get("mobile");
		JsonObject c = to == null ? null : consumerOf(to);
		if (!"password".equals(q.get("reset"))) {
			return error("PARAM_BAD");
		}
		if (c == null) {
			return error("USER_NOT_FOUND");
		}
		String pwd = String.format("%06d", mRandom.nextInt(1000000));
		mPasswords.put(c.get("id").getAsLong(), pwd);
		mOutbox.add(to + " password " + pwd);
		return ok();
	}

	// which of the consumer's name, mobile and email another consumer already has
	private String conflict(JsonObject rec, Long self, boolean which) {
		String[][] keys = { { "name", "USER_CONFLICTS" }, { "mobile", "MOBILE_CONFLICTS" }, { "email", "EMAIL_CONFLICTS" } };
		for (String[] k : keys) {
			String v = Store.str(rec.get(k[0]));
			for (JsonObject c : mStore.table("consumer").values()) {
				if (v != null && !v.isEmpty() && v.equalsIgnoreCase(Store.str(c.get(k[0])))
					&& !Long.valueOf(c.get("id").getAsLong()).equals(self)) {
					return which ? k[1] : "USER_CONFLICTS";
				}
			}
		}
		return null;
	}

	private JsonObject signUp(Map<String, String> q) {
		JsonObject rec = new JsonObject();
		fields(q, rec);
		String password = q.get("password");
		if (password == null || password.isEmpty() || !rec.has("email") && !rec.has("mobile")) {
			return error("PARAM_NOT_COMPLETE");
		}
		String conflict = conflict(rec, null, q.containsKey("which_conflict"));
		if (conflict != null) {
			return error(conflict);
		}
		rec.addProperty("type", 1);
		rec.addProperty("create_date", Store.now());
		long id = mStore.insert("consumer", rec);
		rec.addProperty("code", String.format("HC%08d", id));
		mPasswords.put(id, password);
		JsonObject res = ok();
		res.addProperty("id", id);
		return res;
	}

	// the caller's own update; a new password needs the current one and ends the other sessions
	private JsonObject updateSelf(Map<String, String> q, long me, String token) {
		String pwd = q.get("password"), newPwd = q.get("newpassword");
		if ((pwd != null || newPwd != null) && (pwd == null || !pwd.equals(mPasswords.get(me)))) {
			return error("USER_PW_WRONG");
		}
		JsonObject rec = mStore.find(me);
		JsonObject changed = rec.deepCopy();
		fields(q, changed);
		String conflict = conflict(changed, me, q.containsKey("which_conflict"));
		if (conflict != null) {
			return error(conflict);
		}
		fields(q, rec);
		JsonObject res = ok();
		if (newPwd != null) {
			mPasswords.put(me, newPwd);
			mTokens.values().removeIf(id -> id == me);
			token = newToken(me);
		}
		res.addProperty("affected", 1);
		res.addProperty("token", token);
		return res;
	}

	private JsonObject upload(String name, byte[] body, String host) {
		if (body.length == 0) {
			return error("IMAGE_CAN_NOT_CREATE");
		}
		JsonObject rec = new JsonObject();
		long id = mStore.insert("image", rec);
		String key = id + "_" + (name == null ? "image" : name.replaceAll("[^A-Za-z0-9._-]", "_"));
		mFiles.put(key, body);
		rec.addProperty("address", host + "/files/" + key);
		JsonObject res = ok();
		res.addProperty("id", id);
		res.addProperty("address", host + "/files/" + key);
		return res;
	}

	// the newest version record of the app named
	private JsonObject version(String app) {
		JsonObject best = null;
		for (JsonObject v : mStore.table("version").values()) {
			if (Store.same(Store.str(v.get("app_name")), app)
				&& (best == null || v.get("vcode").getAsInt() > best.get("vcode").getAsInt())) {
				best = v;
			}
		}
		if (best == null) {
			return error("FILE_NOT_EXIST");
		}
		JsonObject res = best.deepCopy();
		res.addProperty("success", true);
		return res;
	}

	void outbox(String line) {
		mOutbox.add(line);
	}

	/** Starts the stand-in in a JVM of its own on this classpath; it is stopped when this JVM ends. */
	public static Process launch(int port, String seed) throws IOException {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"),
			HiicardServer.class.getName(), "" + port, seed).redirectErrorStream(true).start();
		// gone, and its port free, before this JVM is
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			p.destroy();
			try {
				p.waitFor();
			} catch (InterruptedException e) {
				// ending anyway
			}
		}));
		InputStream in = p.getInputStream();
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b; (b = in.read()) != -1 && b != '\n';) {
			line.write(b);
		}
		if (!line.toString().startsWith("Hiicard stand-in")) {
			p.destroy();
			throw new IOException("stand-in server did not start: " + line);
		}
		return p;
	}
}
