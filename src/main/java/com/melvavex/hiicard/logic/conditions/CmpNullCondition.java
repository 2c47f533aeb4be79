/*
 * Builds a condition that tests a key for null or non-null. For RPC it is an equal or not-equal
 * check against a null marker, and for SQL it is an IS or IS NOT clause with no bound arguments.
 */
package com.melvavex.hiicard.logic.conditions;

public class CmpNullCondition extends BinaryCondition
{
    private static final long serialVersionUID = 8917090859044071234L;
    /**
     * True matches null values and false matches non-null values.
     */
    private boolean mIsNullOrNot;

    public CmpNullCondition(String key, boolean isNullOrNot)
    {
        super(key, null);

        mIsNullOrNot = isNullOrNot;
    }

    @Override
    public Object argumentValue(int idx)
    {
        return null;
    }

    @Override
    public ConditionCode rpcCondCode()
    {
        return mIsNullOrNot ? ConditionCode.Equal : ConditionCode.NotEqual;
    }

    @Override
    public String rpcValue()
    {
        return ConditionStrings.NULL;
    }

    @Override
    public Object rpcTarget()
    {
        return null;
    }

    @Override
    public boolean sqlWithArguments()
    {
        // No placeholder is bound, so sqlValue's null marker is used in the clause itself.
        return false;
    }

    @Override
    public Object sqlValue()
    {
        return ConditionStrings.NULL;
    }

    @Override
    public String sqlOperation()
    {
        // SQL needs IS or IS NOT here, because a comparison with NULL using = is never true.
        return mIsNullOrNot ? ConditionStrings.Is : ConditionStrings.IsNot;
    }

    @Override
    public String toString()
    {
        return this.getKey() + (mIsNullOrNot ? " == null" : " != null");
    }
}
