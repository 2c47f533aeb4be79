/*
 * Bit flags for a relation in either direction, with BOTH combining the two; the helpers test a
 * flag, or set or clear AT while leaving FAN as it is.
 */
package com.melvavex.hiicard.logic.code;

public class AtRelation
{
    public final static int NONE = 0;
    public final static int AT = 1;
    public final static int FAN = 1 << 1;
    public final static int BOTH = AT|FAN;

    public static boolean isAt(int relation)
    {
        return (relation & AT) != 0;
    }

    public static boolean isFan(int relation)
    {
        return (relation & FAN) != 0;
    }

    public static int setAt(int relation, boolean at)
    {
        return at ? (relation|AT) : (relation&~AT);
    }
}
