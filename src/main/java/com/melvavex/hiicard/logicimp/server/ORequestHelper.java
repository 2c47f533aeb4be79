/*
 * Renders recorded ORequest calls as readable debug text and replays them. Input is parsed from
 * JSON into a map for the parameter and token summaries, and Output goes through RpcResultParser
 * for the error and server time. reInvoke sends the same Input to the same Server again through
 * the app's RPC invoker.
 */
package com.melvavex.hiicard.logicimp.server;

import com.google.gson.reflect.TypeToken;
import com.melvavex.hiicard.client.BaseClientApp;
import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logic.parser.ParserMgr;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcResultParser;
import com.melvavex.hiicard.logic.server.result.GeneralResult;
import com.melvavex.hiutils.utils.debug.DebugUtils;
import com.melvavex.hiutils.utils.facility.StringChain;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ORequestHelper {

	public static String makeKeyPointString(ORequest request) {
		String input = request.Input;
		if (!StringUtils.isEmpty(input)) {
			Map<String, Object> params = (Map<String, Object>) ParserMgr.fromJson(input, new TypeToken<HashMap<String, Object>>() {
			}.getType());
			if (params.containsKey("token")) {
				Object tv = params.get("token");
				String s;
				if (tv == null)
					s = null;
				else
					s = tv.toString();
				if (!StringUtils.isEmpty(s)) {
					// Shows the first min(length - 1, 5) characters: an eight-character token
					// yields its first five, a three-character one its first two.
					int last = s.length() - 1;
					final int max = 5;
					if (last > max)
						last = max;
					s = s.subSequence(0, last).toString();
					return "token: " + s;
				}
			}
		}
		return "";
	}

	public static String toRichString(ORequest request) {
		String output = request.Output;
		final String error;
		final Double serverSeconds;
		// A missing output, or one RpcResultParser cannot read, leaves both error and server time
		// null.
		if (StringUtils.isEmpty(output)) {
			error = null;
			serverSeconds = null;
		} else {
			GeneralResult gr = RpcResultParser.convertAsGeneralResult(output);
			if (gr != null) {
				error = gr.error;
				serverSeconds = gr.seconds;
			} else {
				error = null;
				serverSeconds = null;
			}
		}

		StringChain<String> sc = new StringChain<String>();
		sc.Separator = "\n\n";
		sc.add("Server:" + request.Server);
		Date inputTime = request.InputTime;
		Date outputTime = request.OutputTime;
		String periodStr = "Period: ";
		if (inputTime != null) {
			String inTimeStr = DebugUtils.getShortTimeString(inputTime);
			periodStr += inTimeStr + " - ";
		}
		if (outputTime != null) {
			String outTimeStr = DebugUtils.getShortTimeString(outputTime);
			periodStr += outTimeStr;
		}
		String useTimeStr = "Use Time: ";
		if (outputTime != null && inputTime != null) {
			// Milliseconds times 0.001 gives seconds, so a 1500 ms gap prints 1.5.
			float seconds = (outputTime.getTime() - inputTime.getTime()) * 0.001f;
			useTimeStr += seconds;
		}
		// Printed even when no server time was parsed, in which case it shows null.
		String serverTimeStr = "Server: " + serverSeconds;
		sc.add(periodStr + "\n" + useTimeStr + "\n" + serverTimeStr);
		sc.add("Input: \n" + requestReadableParams(request));
		String keyPt = makeKeyPointString(request);
		if (!StringUtils.isEmpty(keyPt))
			sc.add("Key Point: " + keyPt);
		if (!StringUtils.isEmpty(error))
			sc.add("Error: " + error);
		// Output is always appended, raw, after the optional key point and error sections.
		sc.add("Output: \n" + output);

		return sc.toString();
	}

	public static String requestReadableParams(ORequest request) {
		String s;
		if (request == null)
			s = "";
		else {
			String input = request.Input;
			Map<String, Object> inputMap;
			if (StringUtils.isEmpty(input))
				s = "";
			else {
				inputMap = (Map<String, Object>) ParserMgr.fromJson(input, new TypeToken<HashMap<String, Object>>() {
				}.getType());
				s = requestMapToString(inputMap);
			}
		}
		return s;
	}

	/**
	 * The five known keys go first in a fixed order. teleportKey removes each one from the map, so
	 * the map text that follows lists only the remaining entries.
	 */
	private static String requestMapToString(Map<String, Object> map) {
		StringBuilder sb = new StringBuilder();
		if (map != null) {
			teleportKey(map, "action", sb);
			teleportKey(map, "object", sb);
			teleportKey(map, "tp", sb);
			teleportKey(map, "id", sb);
			teleportKey(map, "ids", sb);
			sb.append(map.toString());
		}
		return sb.toString();
	}

	/**
	 * Changes the caller's map: the key is removed after it is written as [key:value], and a key
	 * that is absent appends nothing.
	 */
	public static void teleportKey(Map<String, Object> values, String key, StringBuilder sb) {
		if (values != null && values.containsKey(key)) {
			Object value = values.get(key);
			sb.append("[" + key + ":" + value + "]");
			values.remove(key);
		}
	}

	/** 重新运行，没有回调 */
	public static void reInvoke(ORequest request) {
		String input = request.Input;
		String server = request.Server;
		IRpcInvoker invoker = BaseClientApp.getClient().getRpcInvoker();
		RpcError error = new RpcError();
		DataWrapper<String> output = new DataWrapper<String>();
		Map<String, Object> params = (Map<String, Object>) ParserMgr.fromJson(input, new TypeToken<HashMap<String, Object>>() {
		}.getType());
		// Both flags are true, so resending on redirect and broadcasting on error are left to the
		// invoker. The returned flag, output and error are not read afterwards.
		invoker.invoke(server, params, output, error, true, true);
	}
}
