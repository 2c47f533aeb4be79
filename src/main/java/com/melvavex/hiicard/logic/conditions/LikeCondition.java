/*
 * Condition that a key's value matches a pattern, using the Like RPC code and the SQL "like"
 * operator, with sqlWithArguments true.
 */
package com.melvavex.hiicard.logic.conditions;

public class LikeCondition extends BinaryCondition {

	private static final long serialVersionUID = 2848418046683344459L;

	public LikeCondition(String key, Object value) {
		super(key, value);
	}

	@Override
	public ConditionCode rpcCondCode() {
		return ConditionCode.Like;
	}

	@Override
	public boolean sqlWithArguments() {
		return true;
	}

	@Override
	public String sqlOperation(){
		return "like";
	}

	@Override
	public String toString() {
		return getKey() + " like " + getValue();
	}
}
