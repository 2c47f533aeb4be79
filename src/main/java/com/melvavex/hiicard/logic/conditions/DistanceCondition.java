/*
 * Builds a condition that the value under a key is at most a given distance from a fixed location,
 * in RPC form (LessEqual) and SQL form ("<="). Key and distance come from BinaryCondition, and the
 * location adds two arguments, so argumentCount is 3 and rpcChildKey and argumentValue map index 0
 * to the inherited key and value, 1 to latitude, 2 to longitude.
 */
package com.melvavex.hiicard.logic.conditions;

import com.google.gson.JsonParseException;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.parser.ParserMgr;
import com.melvavex.hiutils.utils.SimpleLocation;

import java.util.HashMap;
import java.util.Map;

public class DistanceCondition extends BinaryCondition {

	private static final long serialVersionUID = -5885771063596359936L;

	SimpleLocation mLocation;

	public DistanceCondition(String key, Double distance, SimpleLocation location) {
		super(key, distance);
		mLocation = location;
	}

	@Override
	public String toString() {
		return "distance within " + getValue() + " from "
				+ mLocation.coordString();
	}

	@Override
	public ConditionCode rpcCondCode() {
		return ConditionCode.LessEqual;
	}

	@Override
	public int argumentCount() {
		return 3;
	}

	@Override
	public String rpcChildKey(int idx){
		// Keep these indices in step with argumentValue; any other index falls back to
		// BinaryCondition.
		switch (idx) {
		case 0:
			return super.getKey();
		case 1:
			return "latitude";
		case 2:
			return "longitude";
		default:
			return super.rpcChildKey(idx);
		}
	}
	
	@Override
	public Object argumentValue(int idx) {
		switch (idx) {
		case 0:
			return super.getValue();
		case 1:
			return mLocation.Latitude;
		case 2:
			return mLocation.Longitude;
		default:
			return super.argumentValue(idx);
		}
	}

	@Override
	public Object rpcParam(){
		try {
			Map<String, Object> m = new HashMap<String, Object>();
			m.put("latitude", mLocation.Latitude);
			m.put("longitude", mLocation.Longitude);
			// Gives JSON with latitude and longitude keys; a JsonParseException is reported to
			// ErrorManager and null is returned instead.
			return ParserMgr.toJson(m);			
		} catch (JsonParseException e) {
			ErrorManager.fireUnExpectedError(e);
			return null;
		}
	}

	@Override
	public boolean sqlWithArguments() {
		return false;
	}

	@Override
	public String sqlOperation(){
		return "<=";
	}

	@Override
	public boolean rpcShouldWrap() {
		return false;
	}
}
