/*
 * Operator states as bit flags, with 0 meaning unknown.
 */
package com.melvavex.hiicard.logic.code;

public class OperatorStatus
{
    public static final int Unknown = 0;

    public static final int Locked = 1;
    public static final int Active = 1 << 1;
}
