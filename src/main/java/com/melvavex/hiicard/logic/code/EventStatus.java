/*
 * Event lifecycle states as sequential codes, from verifying through available, rejected, deleted,
 * expired or not yet started, with 0 for unknown.
 */
package com.melvavex.hiicard.logic.code;

public class EventStatus
{
    public final static int Unknown = 0;
    public final static int Verifying = 1;
    public final static int Available = 2;
    public final static int Reject = 3;
    public final static int Deleted = 4;
    public final static int Expired = 5;
    public final static int NotStarted = 6;
}
