/*
 * Stand-in for the brand's Hiicard server: how a test gets it. Starts it once per test JVM, in a JVM of its own
 * with the seed file, on the port of the app's own server setting (R.array.server_options).
 */
package com.melvavex.stub.server;

import com.google.gson.JsonParser;
import com.melvavex.aizhi.consumer.R;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logicimp.IClient;
import com.melvavex.hiicard.utils.ConsumerLoginHelper;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

public class StandIn {
	private static final String STARTED = "hiicard.standin.started";

	/** The stand-in's base URL, started on the first call. */
	public static synchronized String start() throws Exception {
		URI rpc = URI.create(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.server_options)[0]);
		String base = rpc.getScheme() + "://" + rpc.getAuthority();
		// a system property: seen by every test class, whatever class loader loaded this one
		if (System.getProperty(STARTED) == null) {
			try {
				HiicardServer.launch(rpc.getPort(), "stubs/server/seed.json");
			}
			catch (java.io.IOException e) {
				// one already started on the port (by hand, or by another test run) serves as well
				new URL(base + "/outbox").openStream().close();
			}
			System.setProperty(STARTED, base);
		}
		return base;
	}

	/** Puts a test's own objects into the stand-in, in the seed file's form. */
	public static void put(String json) throws Exception {
		post("/put", json.getBytes(StandardCharsets.UTF_8));
	}

	/** Keeps a picture, as an upload does, and returns its address. */
	public static String upload(String name, byte[] picture) throws Exception {
		byte[] reply = post("/rpc?action=create&object=image&image_name=" + name, picture);
		return JsonParser.parseString(new String(reply, StandardCharsets.UTF_8)).getAsJsonObject().get("address").getAsString();
	}

	private static byte[] post(String path, byte[] body) throws Exception {
		java.net.HttpURLConnection c = (java.net.HttpURLConnection) new URL(start() + path).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body);
		try (InputStream in = c.getInputStream()) {
			return in.readAllBytes();
		}
	}

	/** What the stand-in has mailed or texted, one line each (newest last). */
	public static String outbox() throws Exception {
		try (InputStream in = new URL(start() + "/outbox").openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** A consumer no one has signed up with yet. */
	public static OConsumer newConsumer() {
		long n = System.nanoTime() % 100000000L;
		OConsumer c = new OConsumer();
		c.Email = "u" + n + "@example.com";
		c.Mobile = String.format("139%08d", n);
		c.Name = "u" + n;
		c.Nickname = c.Name;
		return c;
	}

	/** A new consumer, signed up (and so signed on) through the app; its id set. */
	public static OConsumer signUp(IClient client, String password) {
		OConsumer c = newConsumer();
		if (!ConsumerLoginHelper.instance(client).consumerSignUp(c, password, new RpcError())) {
			throw new IllegalStateException("sign-up failed");
		}
		c.Id = client.getCurrentAccount().getId();
		return c;
	}
}
