/*
 * Exposes one shared local IValueStrategy and one shared server IValueStrategy, both created when
 * the class loads; the private constructor keeps the class from being instantiated.
 */
package com.melvavex.hiicard.logic.valuecopyer;

import com.melvavex.hiutils.utils.IValueStrategy;

public class ValueStrategy {
	private static IValueStrategy sLocal = new ValueStrategyLocal();
	private static IValueStrategy sServer = new ValueStrategyServer();
	
	private ValueStrategy() {
		
	}
	
	public static IValueStrategy Local() {
		return sLocal;
	}
	
	public static IValueStrategy Server() {
		return sServer;
	}
}
