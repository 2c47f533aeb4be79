/*
 * Holds five separate observables, one per error kind: raw RPC errors, processed RPC errors, RPC
 * error commands, network messages and any other unexpected object. It only hands them out;
 * ErrorManager publishes through them, and each getter returns the same instance every time, so
 * subscribers and publishers meet on it.
 */
package com.melvavex.hiicard.logic.error;

import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcErrorCommand;
import com.melvavex.hiicard.logic.server.RpcErrorRaw;
import com.melvavex.hiutils.utils.NetworkMsg;
import com.melvavex.hiutils.utils.observer.Observable;

public class ErrorHandler 
{	
	private Observable<Object, RpcErrorRaw> mRpcErrorPump = new Observable<Object, RpcErrorRaw>();
	private Observable<Object, RpcError> mRpcProcessedErrorPump = new Observable<Object, RpcError>();
	private Observable<Object, RpcErrorCommand> mRpcActionErrorPump = new Observable<Object, RpcErrorCommand>();
	private Observable<Object, NetworkMsg> mNetworkMsgPump = new Observable<Object, NetworkMsg>();
	/**
	 * Typed Object so anything, exception or not, can be published here.
	 */
	private Observable<Object, Object> mUnExpectedErrorPump = new Observable<Object, Object>();
	
	
	public Observable<Object, NetworkMsg> getNetworkMessagePump()
	{
		return mNetworkMsgPump;
	}
	
	public Observable<Object, RpcErrorRaw> getRpcRawErrorPump()
	{
		return mRpcErrorPump;
	}
	
	/**
	 * Method to retrieve the observable for processed errors
	 */
	public Observable<Object, RpcError> getRpcProcessedErrorPump()
	{
		return mRpcProcessedErrorPump;
	}
	
	public Observable<Object, RpcErrorCommand> getRpcActionPump()
	{
		return mRpcActionErrorPump;
	}
	
	public Observable<Object, Object> getUnexpectedErrorPump()
	{
		return mUnExpectedErrorPump;
	}
}
