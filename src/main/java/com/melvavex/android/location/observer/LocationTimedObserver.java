package com.melvavex.android.location.observer;

import com.melvavex.android.location.LocationExtension;
import com.melvavex.hiutils.utils.observer.SelfDetachObserver;

/**
 * Detaches after a fixed number of steps. With a limit of 3, steps 0 and 1 keep listening and step
 * 2 detaches. A limit of 1 or less detaches at step 0.
 */
public abstract class LocationTimedObserver extends SelfDetachObserver<Object, LocationExtension> {
    private final int mStepLimit;
    public LocationTimedObserver(final int stepLimit) {
        this.mStepLimit = stepLimit;
    }
    @Override
    public boolean shallDetach(final Object sender, final LocationExtension value, int step) {
        final boolean shallDetach = step >= this.mStepLimit - 1;
        return shallDetach;
    }
}
