/*
 * Relays RPC request notifications as broadcasts: each update carries the ORequest as an extra in
 * a broadcast limited to this app's own package.
 */
package com.melvavex.hiicard.client.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.melvavex.hiicard.logic.data.object.ORequest;
import com.melvavex.hiicard.logicimp.server.IRpcInvoker;
import com.melvavex.hiutils.utils.observer.IObserver;
import com.melvavex.hiutils.utils.observer.Observable;

public class RpcObserver implements IObserver<IRpcInvoker, ORequest> {

    public static final String ACTION_RPC_INVOKE = "action.rpc.invoke";

    public static final String EXTRA_DATA_KEY = "data.key";

    private Context mCxt;

    private Handler mHandler;

    public RpcObserver(Context cxt) {
        mCxt = cxt;
        // The no-argument Handler binds to the looper of the thread that builds the observer, so
        // the observer must be built on a thread that has one.
        mHandler = new Handler();
    }

    @Override
    public void update(Observable<IRpcInvoker, ORequest> observable,
            IRpcInvoker sender, final ORequest value) {
        // Posting moves the broadcast onto the handler's thread, whatever thread sent the
        // notification.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(ACTION_RPC_INVOKE);
                // Restricting the intent to this package means only this app's receivers get it.
                intent.setPackage(mCxt.getPackageName());
                intent.putExtra(EXTRA_DATA_KEY, value);
                mCxt.sendBroadcast(intent);
            }
        });
    }

}
