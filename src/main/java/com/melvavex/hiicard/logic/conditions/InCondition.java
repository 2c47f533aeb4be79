/*
 * Condition that a key's value is one of a list, using the In RPC code and an SQL "in" operator
 * with the values wrapped in parentheses. Each list element is one argument, so argumentCount and
 * argumentValue read straight from the list. For RPC the list goes out two ways: rpcTarget as
 * plain JSON without the key, and rpcValue as a JSON array of server-formatted strings.
 */
package com.melvavex.hiicard.logic.conditions;

import com.melvavex.hiicard.logic.parser.ParserMgr;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiutils.utils.IValueStrategy;
import com.melvavex.hiutils.utils.facility.StringChain;

import java.util.List;

public class InCondition<T> implements ICondition {
	private String mKey;
	
	private List<T> mValues;
	
	public InCondition(String key, List<T> values){
		this.mKey = key;
		this.mValues = values;
	}
	
	@Override
	public ConditionCode rpcCondCode() {
		return ConditionCode.In;
	}

	@Override
	public String getKey() {
		return mKey;
	}
	
	@Override
	public boolean rpcRunnable() {
		return true;
	}

	@Override
	public Object rpcTarget() {
		return ParserMgr.toJson(mValues);// 忽略键名，直接将值部分进行提交。
	}

	@Override
	public String rpcChildKey(int idx) {
		return null;
	}

	@Override
	public Object rpcParam() {
		return null;
	}

	@Override
	public boolean rpcShouldWrap() {
		return true;
	}

	@Override
	public String rpcValue() {
		StringChain<String> sc = new StringChain<String>();
		sc.setAsJsonArray();
		IValueStrategy vs = ValueStrategy.Server();
		// Each element is converted with the server value strategy first, so the array holds
		// server-side string forms rather than plain toString output.
		for (T t : mValues)
			sc.add(vs.valueToString(t));
		return sc.toString();
	}

	@Override
	public boolean sqlRunnable() {
		return true;
	}

	@Override
	public boolean sqlWithArguments() {
		return true;
	}

	@Override
	public String sqlOperation() {
		return "in";
	}

	@Override
	public String sqlPrefix() {
		return "(";
	}

	@Override
	public String sqlPostfix() {
		return ")";
	}

	@Override
	public Object sqlValue() {
		return null;
	}

	@Override
	public int argumentCount() {
		// An empty list gives zero arguments; a null list makes this, rpcValue and toString throw
		// NullPointerException.
		return mValues.size();
	}

	@Override
	public Object argumentValue(int idx) {
		// idx must lie in 0 to size-1, otherwise List.get throws IndexOutOfBoundsException.
		return mValues.get(idx);
	}
	@Override
	public String toString() {
		// Unlike rpcValue, the raw values are joined with StringChain's default formatting, not
		// the server value strategy.
		StringChain<T> sc = new StringChain<T>();
		sc.addAll(this.mValues);
		
		StringBuilder sb = new StringBuilder();
		sb.append(mKey).append(" in ").append(sc.toString());
		return sb.toString();
	}
}
