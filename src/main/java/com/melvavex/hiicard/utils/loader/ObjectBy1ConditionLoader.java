/*
 * Narrows the object loader to a single equality condition on one key column, with the subclass
 * supplying the column name and value.
 */
package com.melvavex.hiicard.utils.loader;

import com.melvavex.hiicard.logic.conditions.ConditionBuilder;
import com.melvavex.hiicard.logic.conditions.ICondition;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logicimp.IClient;

import java.util.List;

public abstract class ObjectBy1ConditionLoader<T extends IObject> extends IObjectLoader<T> {
    public ObjectBy1ConditionLoader(IClient client, Class<T> cls) {
        super(client, cls);
    }

    protected List<ICondition> getLoadCondition() {
        return ConditionBuilder.createInstance().appendEqual(fetchKeyName(), fetchKeyValue()).getResult();
    }

    protected boolean resultCompareKey(T res) {
        Object o1 = fetchKeyValue();
        Object o2 = res.get(fetchKeyName());
        // Validity means the record's value for the key column equals the requested value.
        return o1.equals(o2);
    }

    /**
     * Empty because the key is read directly through fetchKeyValue each time the condition is
     * built.
     */
    @Override
    public final void fetchKey() {

    }

    protected abstract String fetchKeyName();

    protected abstract Object fetchKeyValue();
}
