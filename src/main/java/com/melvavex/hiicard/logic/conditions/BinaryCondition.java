package com.melvavex.hiicard.logic.conditions;

import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;

/**
 * Base for conditions on one key with one value. That value serves as the RPC target and as the
 * single SQL argument.
 */
public abstract class BinaryCondition implements ICondition
{
    private static final long serialVersionUID = 3589515679503756859L;
    private String mKey;
    private Object mValue;

    public BinaryCondition(String key, Object value)
    {
        mKey = key;
        mValue = value;
    }

    @Override
    public int argumentCount()
    {
        // There is always exactly one argument, so argumentValue ignores the index.
        return 1;
    }

    @Override
    public Object argumentValue(int idx)
    {
        return mValue;
    }

    @Override
    public String getKey()
    {
        return mKey;
    }

    @Override
    public boolean rpcRunnable()
    {
        return true;
    }

    @Override
    public boolean rpcShouldWrap()
    {
        // Wrapped conditions are sent under their own key, or as a JSON object in search requests,
        // so rpcChildKey is never asked for.
        return true;
    }

    @Override
    public String rpcChildKey(int idx)
    {
        return null;
    }

    @Override
    public Object rpcTarget()
    {
        return mValue;
    }

    @Override
    public Object rpcParam()
    {
        return null;
    }

    /**
     * to retrieve the value which is for server side - we should not confuse value strategy between server side and
     * client side
     *
     * @return the text value
     */
    public String rpcValue()
    {
        // The server strategy is used here, unlike getValue, because this text goes into requests.
        return ValueStrategy.Server().valueToString(mValue);
    }

    @Override
    public boolean sqlRunnable()
    {
        return true;
    }

    @Override
    public Object sqlValue()
    {
        return mValue;
    }

    @Override
    public String sqlPrefix()
    {
        return null;
    }

    @Override
    public String sqlPostfix()
    {
        return null;
    }

    /**
     * to retrieve the value which is for local side - we should not confuse value strategy between server side and
     * client side
     *
     * @return the text value
     */
    protected String getValue()
    {
        return ValueStrategy.Local().valueToString(mValue);
    }
}
