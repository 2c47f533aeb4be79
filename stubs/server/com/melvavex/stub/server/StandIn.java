/*
 * Stand-in for the brand's Hiicard server: how a test gets it. Starts it once per test JVM, in a JVM of its own
 * with the seed file, on the port of the app's own server setting (R.array.server_options).
 */
package com.melvavex.stub.server;

import com.melvavex.aizhi.consumer.R;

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
			HiicardServer.launch(rpc.getPort(), "stubs/server/seed.json");
			System.setProperty(STARTED, base);
		}
		return base;
	}

	/** What the stand-in has mailed or texted, one line each (newest last). */
	public static String outbox() throws Exception {
		try (InputStream in = new URL(start() + "/outbox").openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
