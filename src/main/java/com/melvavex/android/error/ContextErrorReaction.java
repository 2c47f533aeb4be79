/*
 * Registers context-bound observers on the error handler's pumps in its constructor, so that
 * network, processed RPC and unexpected errors appear as toasts in that context; after
 * construction the object does no further work.
 */
package com.melvavex.android.error;

import android.content.Context;

import com.melvavex.debug.DebugHelper;
import com.melvavex.hiicard.logic.error.ErrorHandler;

/**
 * Hook errors to a given context
 */
public class ContextErrorReaction {

	private ErrorHandler mErrorHandler;

	private final Context mCxt;

	public ContextErrorReaction(Context cxt, ErrorHandler eh) {
		this.mErrorHandler = eh;
		mCxt = cxt;

		mErrorHandler.getNetworkMessagePump().add(new NetworkMsgHandler(mCxt));
		// Raw RPC error codes are shown only when the debug helper allows it.
		if (DebugHelper.shouldShowRpcError()) {
			mErrorHandler.getRpcRawErrorPump().add(
					new RpcRawErrorHandler(mCxt));
		}
		mErrorHandler.getRpcProcessedErrorPump()
				.add(new RpcMsgHandler(mCxt));

		mErrorHandler.getUnexpectedErrorPump().add(
				new UnExpectedMsgHandler(mCxt));
	}
}
