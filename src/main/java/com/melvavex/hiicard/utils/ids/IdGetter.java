/*
 * Declares a single callback that extracts a Long id from an IObject.
 */
package com.melvavex.hiicard.utils.ids;

import com.melvavex.hiicard.logic.datainfra.IObject;

public interface IdGetter {
    public Long get(IObject obj);
}
