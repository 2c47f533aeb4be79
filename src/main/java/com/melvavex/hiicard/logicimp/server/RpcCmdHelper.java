/*
 * Builds the "fields(...)" projection text that RpcCmdChain sends to the server.
 */
package com.melvavex.hiicard.logicimp.server;

import com.melvavex.hiutils.utils.facility.StringUtils;

public class RpcCmdHelper {
	
	
	
	private static void __buildConnectStrings(StringBuilder sb, String app){
		// Adds "&" only when text is already present, so an empty field adds no separator: ["",
		// "a"] gives "a".
		if(sb.length() != 0){
			sb.append("&");
		}
		sb.append(app);	
	}

	private static String __buildBracketUp(String input) {
		return "(" + input + ")";
	}

	public static String build_Fields(String[] projection) {
		// Stays null for a null or empty array, or when every field is empty.
		String s = null;
		// builds e.g. fields(pName&pAddress)
		if (projection != null && projection.length != 0) {
			StringBuilder sb = new StringBuilder();
			for (String field : projection) {
				__buildConnectStrings(sb, field);
			}
			
			String raw_fields = sb.toString();
			if (StringUtils.notEmpty(raw_fields)) {
				s = "fields" + __buildBracketUp(raw_fields);
			}
		}
		
		return s;
	}
}
