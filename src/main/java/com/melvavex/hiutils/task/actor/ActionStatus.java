package com.melvavex.hiutils.task.actor;

import com.melvavex.hiutils.task.TEvent;
import com.melvavex.hiutils.task.action.IAction;

/**
 * This class represents a status of an action
 *
 * @param <T> Data type this status represents
 */
public class ActionStatus<T> {
    /**
     * Action this status belongs to
     */
    private IAction<T> Action;

    /**
     * Action event
     */
    public TEvent Event;

    /**
     * Action result data, only valid for the case that Event is a result,
     * success, fail or finish
     */
    public T Data;

    /**
     * Action result error object info, only valid for the case that Event is a
     * result, success, fail or finish
     */
    public Object Error;

    /**
     * Represents whether this action success
     */
    public Boolean Success;

    /**
     * Constructor with event and return data
     *
     * @param event Action event
     * @param data Action result
     * @param success Whether this action success
     * @param error Possible error object
     */
    public ActionStatus(TEvent event, T data, Boolean success, Object error) {
        // This constructor always leaves the action null.
        this.set(null, event, data, success, error);
    }

    /**
     * Copy constructor
     *
     * @param as The target the value copied from
     */
    public ActionStatus(ActionStatus<T> as) {
        // References are copied, so Data and Error objects are shared with the source.
        this.set(as);
    }

    /**
     * Set each property value
     *
     * @param action Action for this status
     * @param event Action event
     * @param data Result data
     * @param success Whether success
     * @param error Error object info if exist
     */
    public void set(IAction<T> action,
                    TEvent event, T data, Boolean success, Object error) {
        this.Action = action;
        this.Event = event;
        this.Data = data;
        // From ActionExecutor, Success is null for Start and Result and set for Success, Fail and
        // Finish.
        this.Success = success;
        this.Error = error;
    }

    /**
     * Copy value set
     *
     * @param as The object the values are copied from
     */
    public void set(ActionStatus<T> as) {
        this.set(as.Action, as.Event, as.Data,
                as.Success, as.Error);
    }

    /**
     * Basicly say what happened
     */
    @Override
    public String toString() {
        // Error and Success are left out of this text.
        return "[Event=" + Event + ", Data=" + Data + "]";
    }
}
