/*
 * Condition that a key's value differs from the given value, using the NotEqual RPC code and the
 * SQL "<>" operator, with sqlWithArguments true.
 */
package com.melvavex.hiicard.logic.conditions;

public class NotEqualCondition extends BinaryCondition {

	private static final long serialVersionUID = 6857508314194837578L;

	public NotEqualCondition(String key, Object value) {
		super(key, value);
	}

	@Override
	public ConditionCode rpcCondCode() {
		return ConditionCode.NotEqual;
	}

	@Override
	public boolean sqlWithArguments() {
		return true;
	}

	@Override
	public String sqlOperation(){
		return "<>";
	}

	@Override
	public String toString() {
		return getKey() + " != " + getValue();
	}
}
