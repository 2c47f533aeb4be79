package com.melvavex.hiutils.task;

/**
 * ActionExecutor raises every event listed here except Cancel.
 */
public enum TEvent
{
	/**
	 * Action starts to execute
	 */
	Start,

	/**
	 * Action is cancelled
	 */
	Cancel,

	/**
	 * Action gets a result
	 */
	Result,

	/**
	 * Action gets a success result
	 */
	Success,

	/**
	 * Action gets a fail result
	 */
	Fail,

	/**
	 * Action finishes execution
	 */
	Finish;
}
