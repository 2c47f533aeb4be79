/*
 * Wraps one exception; getMessage returns that exception, not a string.
 */
package com.melvavex.hiutils.utils;

public class NetworkMsg {
    private Exception mInner;

    public NetworkMsg(final Exception e) {
        mInner = e;
    }

    public Exception getMessage() {
        return mInner;
    }
}
