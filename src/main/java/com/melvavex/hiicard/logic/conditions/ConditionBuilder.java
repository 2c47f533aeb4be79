package com.melvavex.hiicard.logic.conditions;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logic.error.ErrorManager;
import com.melvavex.hiicard.logic.parser.ParserMgr;
import com.melvavex.hiicard.logic.server.RpcCmds;
import com.melvavex.hiicard.logic.valuecopyer.RawValueCopyer;
import com.melvavex.hiicard.logic.valuecopyer.ValueStrategy;
import com.melvavex.hiutils.utils.IValueStrategy;
import com.melvavex.hiutils.utils.SimpleLocation;
import com.melvavex.hiutils.utils.facility.StringChain;
import com.melvavex.hiutils.utils.facility.StringUtils;
import com.melvavex.hiutils.utils.handy.DataWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Collects conditions and renders them either as RPC request entries or as a local SQL where
 * clause with bound arguments.
 */
public final class ConditionBuilder
{
    private ArrayList<ICondition> mConditions = null;

    public ConditionBuilder(ArrayList<ICondition> orig)
    {
        this(orig, false);
    }

    /**
     * With clone false the caller's list is used directly, so later appends show up in it. Cloning
     * copies the list but still shares the condition objects.
     */
    public ConditionBuilder(ArrayList<ICondition> orig, boolean clone)
    {
        if(orig == null)
            mConditions = new ArrayList<ICondition>();
        else if (!clone)
            mConditions = orig;
        else
        {
            mConditions = new ArrayList<ICondition>();
            mConditions.addAll(orig);
        }
    }


    public ConditionBuilder()
    {
        this(new ArrayList<ICondition>(), false);
    }

    public static ConditionBuilder createInstance()
    {
        return new ConditionBuilder();
    }

    public static ConditionBuilder createInstance(ArrayList<ICondition> orig)
    {
        return new ConditionBuilder(orig, false);
    }

    public static ConditionBuilder createInstance(ArrayList<ICondition> orig, boolean clone)
    {
        return new ConditionBuilder(orig, clone);
    }

    /**
     * values must be at least as long as keys, or an ArrayIndexOutOfBoundsException is thrown.
     * Null values become "is null" conditions, and a null keys array adds nothing.
     */
    public ConditionBuilder make(String[] keys, Object[] values)
    {
        if(keys != null)
        {
            int idx;
            for(idx = 0; idx < keys.length; ++idx)
            {
                String key = keys[idx];
                Object value = values[idx];
                this.appendEqual(key, value, true);
            }
        }
        return this;
    }

    /**
     * Every key yields a condition, and a null value becomes "is null".
     */
    public ConditionBuilder make(IObject data, Iterable<String> keySet)
    {
        for (String key : keySet)
        {
            Object kv = data.get(key);
            this.appendEqual(key, kv, true);
        }
        return this;
    }

    public ConditionBuilder append(ICondition cond)
    {
        mConditions.add(cond);
        return this;
    }

    public ConditionBuilder append(List<ICondition> conds)
    {
        if(conds != null)
            mConditions.addAll(conds);
        return this;
    }

    /**
     * Uses the two-argument form, so entries with null values are skipped instead of turned into
     * "is null".
     */
    public ConditionBuilder appendEquals(Map<String, Object> kvp)
    {
        for (Map.Entry<String, Object> node : kvp.entrySet())
        {
            this.appendEqual(node.getKey(), node.getValue());
        }
        return this;
    }

    /**
     * assert the given key equals with another value; a null value is skipped
     *
     * @param key   the given key
     * @param value another value
     * @return this builder
     */
    public ConditionBuilder appendEqual(String key, Object value)
    {
        return this.appendEqual(key, value, false);
    }

    /**
     * assert the given key equals with another value
     *
     * @param key   the given key
     * @param value another value
     * @param handleNull whether a null value becomes an "is null" condition instead of being skipped
     * @return this builder
     */
    public ConditionBuilder appendEqual(String key, Object value, boolean handleNull)
    {
        if (value == null)
        {
            if (handleNull)
                appendIsNull(key, true);
        } else
        {
            mConditions.add(new EqualCondition(key, value));
        }
        return this;
    }

    /**
     * assert the given key not equals with another value
     *
     * @param key   the given key
     * @param value another value
     * @return this builder
     */
    public ConditionBuilder appendNotEqual(String key, Object value)
    {
        return this.appendNotEqual(key, value, false);
    }

    /**
     * assert the given key not equals with another value
     *
     * @param key   the given key
     * @param value another value
     * @param skipNull whether a null value adds no condition
     * @return this builder
     */
    public ConditionBuilder appendNotEqual(String key, Object value, boolean skipNull)
    {
        // Without skipNull, a null value still adds a not-equal condition holding null.
        if (skipNull && value == null)
            return this;

        mConditions.add(new NotEqualCondition(key, value));
        return this;
    }

    /**
     * assert the given key is like another value
     *
     * @param key   the given key
     * @param value another value
     * @return this builder
     */
    public ConditionBuilder appendLike(String key, Object value)
    {
        mConditions.add(new LikeCondition(key, value));
        return this;
    }

    /**
     * assert the given key is contained into the given set
     *
     * @param key    the given key
     * @param values the given list
     * @return this builder
     */
    public <T> ConditionBuilder appendIn(String key, List<T> values)
    {
        mConditions.add(new InCondition(key, values));
        return this;
    }

    /**
     * assert the given key is NULL or not
     *
     * @param key the target key
     * @param isNullOrNot true for "is null", false for "is not null"
     * @return this builder
     */
    public <T> ConditionBuilder appendIsNull(String key, boolean isNullOrNot)
    {
        mConditions.add(new CmpNullCondition(key, isNullOrNot));
        return this;
    }

    public <T> ConditionBuilder appendDistance(String key, double distance, SimpleLocation location)
    {
        mConditions.add(new DistanceCondition(key, distance, location));
        return this;
    }

    public ArrayList<ICondition> getResult()
    {
        return mConditions;
    }

    /**
     * Builds flat request keys for reads. Unwrapped conditions put one string per argument under
     * their child keys, and wrapped ones put rpcValue under the condition key. Conditions that
     * cannot run over RPC are left out.
     */
    public static void makeRemoteReadCondition(List<ICondition> input, Map<String, Object> output)
    {
        if (input != null)
        {
            for (ICondition condition : input)
            {
                if (!condition.rpcRunnable())
                    continue;
                else if (!condition.rpcShouldWrap())
                {
                    int keyCount = condition.argumentCount();
                    for (int ki = 0; ki < keyCount; ++ki)
                    {
                        String rpcKey = condition.rpcChildKey(ki);
                        Object value = condition.argumentValue(ki);
                        String valStr = ValueStrategy.Server().valueToString(value);
                        RawValueCopyer.putAfterCheck(output, rpcKey, valStr);
                    }
                } else
                    RawValueCopyer.putAfterCheck(output, condition.getKey(), condition.rpcValue());
            }
        }
    }

    /**
     * Works like the read form, except that wrapped conditions become JSON objects gathered under
     * the single "conditions" key.
     */
    public static void makeRemoteSearchCondition(List<ICondition> input, Map<String, Object> output)
    {
        if (input != null)
        {
            JsonArray conditions = new JsonArray();
            int jsonCount = 0;
            for (ICondition condition : input)
            {
                if (!condition.rpcRunnable())
                    continue;
                else if (!condition.rpcShouldWrap())
                {
                    int keyCount = condition.argumentCount();
                    for (int ki = 0; ki < keyCount; ++ki)
                    {
                        String rpcKey = condition.rpcChildKey(ki);
                        Object value = condition.argumentValue(ki);
                        String valStr = ValueStrategy.Server().valueToString(value);
                        RawValueCopyer.putAfterCheck(output, rpcKey, valStr);
                    }
                } else
                {
                    ++jsonCount;

                    try
                    {
                        RpcCmds.ConditionObj co = new RpcCmds.ConditionObj();
                        co.field = condition.getKey();
                        // The operation is sent as the enum ordinal, so reordering ConditionCode
                        // changes what the server receives.
                        co.operation = condition.rpcCondCode().ordinal();
                        Object tar = condition.rpcTarget();
                        // A null target is not converted, so null tests send no target text.
                        if (tar != null)
                            co.target = tar.toString();
                        co.param = condition.rpcParam();
                        conditions.add(ParserMgr.Gson().toJsonTree(co));
                    } catch (JsonParseException e)
                    {
                        // A condition that fails to serialize is reported and skipped, and the
                        // rest are still sent.
                        ErrorManager.fireUnExpectedError(e);
                    }
                }
            }

            // jsonCount counts attempts, not successes, so if every conversion fails an empty
            // array is still sent.
            if (jsonCount > 0)
                RawValueCopyer.putAfterCheck(output, "conditions",
                        ParserMgr.toJson(conditions));
        }
    }

    public static String makeLocalCondition(List<ICondition> input, DataWrapper<String[]> selectionArgs)
    {
        return makeLocalCondition(null, input, selectionArgs);
    }

    /**
     * Joins the conditions with AND into a where clause with "?" placeholders, and stores the
     * matching string arguments in selectionArgs. Null or empty input returns null and clears
     * selectionArgs.
     */
    public static String makeLocalCondition(String keyPrefix, List<ICondition> input, DataWrapper<String[]> selectionArgs)
    {
        if (input != null && input.size() != 0)
        {
            // Prefix "t" gives "t.", so key "id" comes out as " t. id".
            String useKeyPref = StringUtils.isEmpty(keyPrefix) ? "" : (keyPrefix + ".");
            List<Object> selectionList = new ArrayList<Object>();
            StringBuilder sb = new StringBuilder();

            for (int i = 0; i < input.size(); ++i)
            {
                // AND goes only between conditions, never before the first.
                if (i != 0)
                    sb.append(" AND ");

                ICondition condition = input.get(i);
                sb.append(" ").append(useKeyPref);
                sb.append(" ").append(condition.getKey());
                sb.append(" ").append(condition.sqlOperation());
                // Conditions without arguments write their sqlValue straight into the text, e.g.
                // "is null".
                if (condition.sqlWithArguments())
                {
                    // The placeholders are chained with "," between the condition's own prefix and
                    // postfix.
                    StringChain<String> sc = new StringChain<String>(condition.sqlPrefix(),
                            ConditionStrings.InBracketSeperator,
                            condition.sqlPostfix());
                    int argCount = condition.argumentCount();
                    // One "?" per argument, so the placeholders match, in order, the values added
                    // just after.
                    List<String> doubts = fetchDoubtArray(argCount);
                    sc.addAll(doubts);
                    sb.append(" ").append(sc.toString());
                    selectionList.addAll(fetchParamArray(condition));
                } else
                    sb.append(" ").append(condition.sqlValue());
            }

            if (selectionList.size() != 0)
            {
                String[] argArray = new String[selectionList.size()];
                //形参列表
                List<String> argList = new ArrayList<String>();
                // Arguments are rendered with the server value strategy, not the local one that
                // getValue uses.
                IValueStrategy vs = ValueStrategy.Server();
                for (Object val : selectionList)
                {
                    String valStr = vs.valueToString(val);
                    argList.add(valStr);
                }
                argList.toArray(argArray);
                selectionArgs.setData(argArray);
            } else
            {
                // selectionArgs is always overwritten, and set to null when nothing needs binding.
                selectionArgs.setData(null);
            }

            // trim drops the leading space left by the first fragment.
            return sb.toString().trim();
        }
        selectionArgs.setData(null);
        return null;
    }

    /**
     * 注意此方法只用于内部的sqlite查询 <br><br>
     *
     * fetch the doubts array from a given count
     *
     * @param count the given count value
     * @return a list presented the doubts array
     */
    private static List<String> fetchDoubtArray(int count)
    {
        ArrayList<String> params = new ArrayList<String>();

        for (int i = 0; i < count; i++)
        {
            params.add(" ? ");
        }

        return params;
    }

    /**
     * 注意此方法只用于内部的sqlite查询 <br><br>
     *
     * fetch the parameter array from a given condition
     *
     * @param cond the given condition
     * @return the parameter array
     */
    private static List<Object> fetchParamArray(ICondition cond)
    {
        ArrayList<Object> params = new ArrayList<Object>();

        int count = cond.argumentCount();
        for (int i = 0; i < count; i++)
        {
            Object par = cond.argumentValue(i);
            params.add(par);
        }

        return params;
    }

    /**
     * Wraps a single condition in a new list, so the caller's collections are never touched.
     */
    public static String makeLocalCondition(ICondition input, DataWrapper<String[]> selectionArgs)
    {
        ArrayList<ICondition> conditions = new ArrayList<ICondition>();
        conditions.add(input);
        return makeLocalCondition(conditions, selectionArgs);
    }
}
