/*
 * Static entry point for reporting errors: each fire method first passes the error to a global
 * listener and possibly prints it, then notifies the matching pump of one shared ErrorHandler with
 * that handler as sender. The handler is created lazily by getInstance.
 */
package com.melvavex.hiicard.logic.error;

import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiicard.logic.server.RpcErrorCommand;
import com.melvavex.hiicard.logic.server.RpcErrorRaw;
import com.melvavex.hiutils.utils.NetworkMsg;
import com.melvavex.hiutils.utils.observer.Observable;
import com.melvavex.utils.GracefulThread;

public class ErrorManager 
{
	private static ErrorHandler mEH;
	
	private static Observable<Object, Object> mOnReceiveError = new Observable<Object, Object>();
	
	public static Observable<Object, Object> ErrorListener()
	{
		return mOnReceiveError;
	}
	
	public static ErrorHandler getInstance()
	{
		if (mEH == null)
		{
			mEH = new ErrorHandler();
		}
		return mEH;
	}
	
	public static void fireRpcRawError(RpcErrorRaw error)
	{
		fireEventHappen(error);
		mEH.getRpcRawErrorPump().notifyObservers(mEH, error);
	}
	
	public static void fireProcessedRpcError(RpcError error)
	{
		fireEventHappen(error);
		mEH.getRpcProcessedErrorPump().notifyObservers(mEH, error);
	}
	
	public static void fireRpcAction(RpcErrorCommand error)
	{
		fireEventHappen(error);
		mEH.getRpcActionPump().notifyObservers(mEH, error);
	}
	
	public static void fireNetworkError(NetworkMsg error)
	{
		fireEventHappen(error);
		mEH.getNetworkMessagePump().notifyObservers(mEH, error);
	}
	
	public static void fireUnExpectedError(Object error)
	{
		fireEventHappen(error);
		mEH.getUnexpectedErrorPump().notifyObservers(mEH, error);
	}
	
	private static void fireEventHappen(Object e)
	{
		// Must run before the fire methods read mEH, which is null until getInstance has created
		// the handler.
		getInstance();
		// Every error kind reaches this listener, with the listener itself as sender, before its
		// kind-specific pump.
		mOnReceiveError.notifyObservers(mOnReceiveError, e);
		
		boolean handled = false;
		
		if (e instanceof InterruptedException)
		{
			InterruptedException ie = (InterruptedException) e;
			handled = threadInterrupted(ie);
		}
		
		// Exceptions are printed unless they are interruptions on a GracefulThread; objects that
		// are not Exceptions are never printed.
		if (handled == false && e instanceof Exception)
		{
			((Exception) e).printStackTrace();
		}
	}
	
	// an interruption is treated as handled when it happens on a GracefulThread
	private static boolean threadInterrupted(InterruptedException e)
	{
		final Thread thread = Thread.currentThread();
		
		// isAssignableFrom also matches subclasses of GracefulThread.
		return GracefulThread.class.isAssignableFrom(thread.getClass());
	}
}
