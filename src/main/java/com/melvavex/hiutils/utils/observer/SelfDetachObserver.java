/*
 * Observer that decides after each update whether to leave. The final update runs internalUpdate
 * and then asks shallDetach; on yes it queues itself for removal and calls onDetach.
 */
package com.melvavex.hiutils.utils.observer;

public abstract class SelfDetachObserver<S, T> implements IObserver<S, T> {
    private int mUpdatedTimes;

    public SelfDetachObserver() {
        mUpdatedTimes = 0;
    }

    public void resetUpdatedTimes() {
        mUpdatedTimes = 0;
    }

    public int getUpdatedTimes() {
        return mUpdatedTimes;
    }

    @Override
    public final void update(Observable<S, T> observable, S sender, T value) {

        internalUpdate(observable, sender, value);

        // updatedTimes counts earlier calls, so it is 0 on the first; removal takes effect only
        // after the current notification round ends.
        if (shallDetach(sender, value, mUpdatedTimes)) {
            observable.detachAfterNotify(this);
            onDetach(observable, this);
        }

        ++mUpdatedTimes;
    }

    public abstract void internalUpdate(Observable<S, T> observable, S sender, T value);

    public abstract boolean shallDetach(S sender, T value, int updatedTimes);

    /**
     * Hook that does nothing unless overridden.
     */
    public void onDetach(Observable<S, T> observable, SelfDetachObserver<S, T> observer) {

    }
}
