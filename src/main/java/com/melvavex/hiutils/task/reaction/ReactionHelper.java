package com.melvavex.hiutils.task.reaction;

import com.melvavex.hiutils.task.TEvent;
import com.melvavex.hiutils.task.action.IAction;
import com.melvavex.hiutils.task.actor.ActionStatus;
import com.melvavex.hiutils.task.actor.IActionObserver;
import com.melvavex.hiutils.utils.observer.Observable;

/**
 * Auxiliary class to pass action statuses to reactions
 *
 * @see IReaction
 * @see Reaction
 */
public class ReactionHelper {
    /**
     * Method used to pass the status value to the listener
     *
     * @param reaction {@link IReaction} object created
     * @param status   {@link ActionStatus} object created
     * @param <T>      The type of data of the action status
     */
    public static <T> void dispatch(IReaction<T> reaction,
                                    ActionStatus<T> status) {
        TEvent event = status.Event;
        T result = status.Data;
        Object error = status.Error;
        // A null reaction is ignored, so convert(null) yields an observer that does nothing.
        if (reaction != null) {
            // The Event must not be null, since switching on a null enum throws.
            switch (event) {
                case Start:
                    reaction.onStart();
                    break;
                case Cancel:
                    reaction.onCancel();
                    break;
                case Result:
                    reaction.onResult(result);
                    break;
                case Success:
                    reaction.onSuccess(result);
                    break;
                case Fail:
                    reaction.onFail(result, error);
                    break;
                case Finish:
                    // A Finish status must carry a non-null Success, because it is unboxed to
                    // boolean here.
                    reaction.onFinish(status.Success);
                    break;
            }
        }
    }

    /**
     * Convert a {@link IReaction} reaction to a {@link IActionObserver} object
     *
     * @param reaction {@link IReaction} object created
     * @param <T>      The type of data of the action status
     * @return The converted {@link IActionObserver} object
     */
    public static <T> IActionObserver<T> convert(
            final IReaction<T> reaction) {
        return new IActionObserver<T>() {
            @Override
            public void update(Observable<IAction<T>, ActionStatus<T>> observable,
                                 IAction<T> sender, ActionStatus<T> status) {
                // The sender is ignored, so the reaction cannot tell which action raised the
                // status.
                ReactionHelper.dispatch(reaction, status);
            }
        };
    }
}
