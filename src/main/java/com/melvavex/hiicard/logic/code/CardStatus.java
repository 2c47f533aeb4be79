/*
 * Card states as distinct bit values, so one mask can hold several at once.
 */
package com.melvavex.hiicard.logic.code;

public class CardStatus
{
    public final static int Request = 1;
    public final static int Reject = 1 << 1;
    public final static int Active = 1 << 2;
    public final static int Expired = 1 << 3;
}
