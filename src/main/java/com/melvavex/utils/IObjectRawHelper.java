/*
 * Reads IObject ids as long values, with -1 marking a null object or an id that PrimeTypeUtils
 * cannot convert.
 */
package com.melvavex.utils;

import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class IObjectRawHelper {
    public static boolean isAnIObject(IObject object) {
        boolean isObject = false;
        if (object != null) {
            long id = PrimeTypeUtils.toLong(object.getId(), -1L);
            // An object counts only when it has a usable id and valid() also agrees.
            if (id != -1L) {
                isObject = object.valid();
            }
        }
        return isObject;
    }

    public static long getObjectId(IObject object) {
        return object == null ? -1L : PrimeTypeUtils.toLong(object.getId(), -1L);
    }
}
