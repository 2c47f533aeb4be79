/*
 * Bit flags choosing when StatusReaction toasts a result.
 */
package com.melvavex.android.task.reaction;

public enum StatusShowSituation {
	None(0),
	Success(1<<0),
	Fail(1<<1),
	Anyway(Success.mValue|Fail.mValue);
	
	private int mValue = 0;
	private StatusShowSituation(int value){
		this.mValue = value;
	}
	
	public int toInteger(){
		return this.mValue;
	}
	
	/**
	 * True when all bits of value are set here: Anyway with Fail gives 3&2==2, true; Success with
	 * Anyway gives 1&3==1, false.
	 */
	public boolean containsValue(int value){
		int andresult = mValue & value;
		return andresult == value;
	}
	
	public boolean containsValue(StatusShowSituation value){
		int andresult = mValue & value.mValue;
		return andresult == value.mValue;
	}

	/**
	 * Lookup by declaration order, which here equals the bit values 0 to 3.
	 */
	public static StatusShowSituation valueOf(int value) {
		return StatusShowSituation.values()[value];
	}
	
}
