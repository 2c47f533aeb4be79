package com.melvavex.hiutils.task.reaction;

import com.melvavex.hiutils.informer.IInformer;

/**
 * Default implementation of {@link IReaction} The implementation of this method
 * is as follows.<br/>
 * Part 1. If an informer is provided by {@link #getInformer()}, it is shown
 * when the action starts, and cancelled when it finishes.<br/>
 * Part 2. The informer is cancelled when the corresponding action is cancelled.<br/>
 * Part 3. [{@link #onResult(Object)} {@link #onSuccess(Object)}
 * {@link #onFail(Object, Object)}] do nothing.
 *
 * @param <T> The type of data the handler handles
 */
public class Reaction<T> implements IReaction<T> {
    /**
     * The informer is fetched again on every event, so getInformer must return the same instance
     * for show and cancel to match.
     */
    @Override
    public void onStart() {
        IInformer cg = getInformer();
        if (cg != null) {
            cg.show();
        }
    }

    @Override
    public void onCancel() {
        IInformer cg = getInformer();
        if (cg != null) {
            cg.cancel();
        }
    }

    @Override
    public void onResult(T result) {
    }

    @Override
    public void onSuccess(T result) {
    }

    @Override
    public void onFail(T result, Object error) {
    }

    @Override
    public void onFinish(boolean success) {
        IInformer cg = getInformer();
        if (cg != null) {
            cg.cancel();
        }
    }

    @Override
    public IInformer getInformer() {
        // Returning null turns off all informer handling; subclasses override this to supply one.
        return null;
    }
}
