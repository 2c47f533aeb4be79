/*
 * Adapts SimpleActPack for RPC work. Each pack owns one RpcError, which it passes to the
 * subclass's executeAction and reports through getError. On failure it forwards that error to
 * ErrorManager if it holds one, then runs the base failure handling.
 */
package com.melvavex.hiicard.client.utils;

import android.content.Context;

import com.melvavex.android.task.pack.SimpleActPack;
import com.melvavex.android.task.reaction.ProcessUiType;
import com.melvavex.android.task.reaction.StatusShowSituation;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.server.RpcError;
import com.melvavex.hiutils.informer.IInformer;

public abstract class SimpleRpcCallPack<T> extends SimpleActPack<T> {

    protected final RpcError mRpcError;

    public SimpleRpcCallPack(Context caller, int action, IInformer informer,
            ProcessUiType pgInDialog, StatusShowSituation showResult) {
        super(caller, action, informer, pgInDialog, showResult);
        mRpcError = new RpcError();
    }

    public SimpleRpcCallPack(Context caller, String action,
            IInformer informer, ProcessUiType pgInDialog,
            StatusShowSituation showResult) {
        super(caller, action, informer, pgInDialog, showResult);
        mRpcError = new RpcError();
    }

    protected abstract T executeAction(RpcError rpcError);

    /**
     * Marked final so subclasses always receive the pack's own RpcError instead of skipping it.
     */
    @Override
    protected final T executeAction() {
        return executeAction(mRpcError);
    }

    @Override
    protected boolean onExecuteFail(T res, Object error) {
        // Only an error the RPC call actually recorded is sent to ErrorManager. The base handling
        // runs either way.
        if (mRpcError.hasError()) {
            ErrorManager.fireProcessedRpcError(mRpcError);
        }
        return super.onExecuteFail(res, error);
    }

    @Override
    protected Object getError() {
        return mRpcError;
    }
}
