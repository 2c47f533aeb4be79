/*
 * Mail states as bit flags, so one mask can record, for example, Sent | Read | Replied; 0 means
 * unknown.
 */
package com.melvavex.hiicard.logic.code;

public class MailStatus
{
    public static final int Unknown = 0;
    public static final int Waiting = 1;
    public static final int Sent = 1 << 1;
    public static final int Read = 1 << 2;
    public static final int Replied = 1 << 3;
    public static final int Forwarded = 1 << 4;
    public static final int Deleted = 1 << 5;
}
