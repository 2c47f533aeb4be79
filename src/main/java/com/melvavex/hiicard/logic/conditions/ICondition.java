package com.melvavex.hiicard.logic.conditions;

import java.io.Serializable;

/**
 * One filter with two renderings, rpc methods for the server and sql methods for local queries.
 */
public interface ICondition extends Serializable {
	String getKey();
	
	// rpc methods
	ConditionCode rpcCondCode();
	boolean rpcRunnable();
	boolean rpcShouldWrap();
	Object rpcTarget();		// return null if not set
	Object rpcParam();		// return null if not set
	String rpcValue();
	/**
	 * The index pairs with argumentValue: the key at idx belongs to the value at idx.
	 */
	String rpcChildKey(int idx);		// return null if no keys
	
	// sql methods
	boolean sqlRunnable();
	
	/**
	 * two conditions is conjunct only if there exists a key between them, if the sql equivalent
	 * of current condition is compound of several single condition, each sub condition will be
	 * treated as different key, if there exist only one key for current condition, it's 
	 * regarded as a single condition
	 * <br/>
	 * <br/>
	 * if a condition is not conjunct condition, then it should be a enclose or group, 
	 * if at top level, it should be sorted or group, if at bottom level, it should 
	 * be enclose
	 * <br/>
	 * <br/>
	 * examples:
	 * <br/>
	 * <li/> key is time, value is 4, conjunction is < (less)	    sql result is: time < 4
	 * <li/> key is time, value is (4, 5), conjunction is between   sql result is: time between 4 and 5
	 * <li/> key is time, value is ('2012-08-13'), conjunction is fun month	sql result is: day(time) == day('2012-08-13')
	 * <li/> key is time, value is '2012-08-13', conjunction is 无（单值）  sql result is: time == '2012-08-13'
	 * <li/> key is time, value is（'（4， 5）, （6, 7）'）, conjunction is between   sql result: time between 4 and 5 or time between 6 and 7
	 */
	public boolean sqlWithArguments();
	
	public String sqlOperation();
	public String sqlPrefix();
	public String sqlPostfix();
	public Object sqlValue();
	/**
	 * Valid indexes for argumentValue run from 0 to argumentCount() - 1.
	 */
	public int argumentCount();
	public Object argumentValue(int idx);
}
