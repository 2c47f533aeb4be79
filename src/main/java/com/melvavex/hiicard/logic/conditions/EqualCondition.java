/*
 * Condition that a key's value equals the given value, using the Equal RPC code and the SQL "="
 * operator, with sqlWithArguments true.
 */
package com.melvavex.hiicard.logic.conditions;

public class EqualCondition extends BinaryCondition {

	private static final long serialVersionUID = 1806404302367347160L;

	public EqualCondition(String key, Object value) {
		super(key, value);
	}

	@Override
	public ConditionCode rpcCondCode() {
		return ConditionCode.Equal;
	}

	@Override
	public boolean sqlWithArguments() {
		return true;
	}

	@Override
	public String sqlOperation(){
		return "=";
	}

	@Override
	public String toString() {
		return getKey() + " == " + getValue();
	}
}
