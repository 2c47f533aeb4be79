/*
 * Looks up objects by primary key, taking the column name from the loaded type's table definition;
 * subclasses supply only the id value.
 */
package com.melvavex.hiicard.utils.loader;

import com.melvavex.hiicard.logic.MetaManager;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiicard.logicimp.IClient;

public abstract class ObjectByIdLoader<T extends IObject> extends ObjectBy1ConditionLoader<T> {
    public ObjectByIdLoader(IClient client, Class<T> cls) {
        super(client, cls);
    }

    @Override
    protected String fetchKeyName() {
        String key = MetaManager.getTableDef(mType).getPrimaryColumnName();
        return key;
    }
}
