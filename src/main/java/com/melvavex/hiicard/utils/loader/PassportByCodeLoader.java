/*
 * Loads OPassport-derived objects by their code column, with subclasses supplying only the code
 * value to match.
 */
package com.melvavex.hiicard.utils.loader;

import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logicimp.IClient;

public abstract class PassportByCodeLoader<T extends OPassport> extends ObjectBy1ConditionLoader<T> {
    public PassportByCodeLoader(IClient client, Class<T> cls) {
        super(client, cls);
    }

    @Override
    protected String fetchKeyName() {
        return "code";
    }
}
