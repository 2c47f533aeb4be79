/*
 * Handles objects that need extra work after copying, and only OTrade qualifies. canProcess
 * reports whether process applies. process parses the trade's BNote text as a JSON array of
 * OTradeLine through ParserMgr and stores that list, wrapped in D, in Lines.
 */
package com.melvavex.hiicard.logic.valuecopyer;

import com.google.gson.reflect.TypeToken;
import com.melvavex.hiicard.logic.data.object.OTrade;
import com.melvavex.hiicard.logic.data.object.OTradeLine;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.parser.ParserMgr;

import java.util.ArrayList;

public class ValueInterrupt {
	/*
	 * 为需要特殊处理剥离出来的代码
	 */
	public static boolean canProcess(IObject obj) {
		if (obj instanceof OTrade) {
			return true;
		}
		return false;
	}
	
	public static void process(IObject obj) {
		if (obj instanceof OTrade) {
			OTrade t = (OTrade)obj;
			String s = t.BNote;
			
			ArrayList<OTradeLine> lines = ParserMgr.fromJson(s, new TypeToken<ArrayList<OTradeLine>>(){}.getType());
			((OTrade)obj).Lines = new D<>(lines);
		}
	}
}
