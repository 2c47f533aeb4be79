/*
 * Condition carrying only a location, sent over RPC as two child values under parameter keys
 * chosen by the caller. It has no SQL form, since sqlRunnable is false, and its key, condition
 * code, target, parameter and value are all null. argumentValue and rpcChildKey pair up by index,
 * 0 for latitude and 1 for longitude, matching argumentCount of 2; any other index returns null.
 */
package com.melvavex.hiicard.logic.conditions;

import com.melvavex.hiutils.utils.SimpleLocation;

public class LocationCondition implements ICondition {

	private static final long serialVersionUID = 3541981086665975403L;

	SimpleLocation mLocation;
	/**
	 * Parameter names the RPC request uses for the two coordinates, fixed at construction.
	 */
	final String KeyLatitude, KeyLongitude;
	public LocationCondition(SimpleLocation location, String paramKeyLatitude, String paramKeyLongitude){
		KeyLatitude = paramKeyLatitude;
		KeyLongitude = paramKeyLongitude;
		mLocation = location;
	}

	@Override
	public boolean sqlRunnable() {
		return false;
	}

	@Override
	public boolean rpcRunnable() {
		return true;
	}

	@Override
	public ConditionCode rpcCondCode() {
		return null;
	}

	@Override
	public String getKey() {
		return null;
	}

	@Override
	public int argumentCount() {
		return 2;
	}

	@Override
	public Object argumentValue(int idx) {
		switch (idx) {
		case 0:
			return mLocation.Latitude;
		case 1:
			return mLocation.Longitude;
		default:
			return null;
		}
	}

	@Override
	public String rpcChildKey(int idx) {
		switch (idx) {
		case 0:
			return KeyLatitude;
		case 1:
			return KeyLongitude;
		default:
			return null;
		}
	}

	@Override
	public boolean rpcShouldWrap(){
		return false;
	}

	@Override
	public Object rpcTarget(){
		return null;
	}

	@Override
	public Object rpcParam(){
		return null;
	}

	@Override
	public String rpcValue(){
		return null;
	}

	@Override
	public boolean sqlWithArguments() {
		return false;
	}

	@Override
	public String sqlOperation(){
		return null;
	}

	@Override
	public String sqlPrefix() {
		return null;
	}

	@Override
	public String sqlPostfix() {
		return null;
	}

	@Override
	public Object sqlValue() {
		return null;
	}

}
