/*
 * Reserves -1 as the id that means no entity and checks ids against it.
 */
package com.melvavex.hiicard.logic.code;

import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class Engagements
{
    public final static long INVALID_ID = -1;

    public static boolean isValid(Long id)
    {
        // isValid is false for -1 and for any id that the conversion maps to the -1 fallback.
        long cid = PrimeTypeUtils.toLong(id, INVALID_ID);
        return cid != INVALID_ID;
    }
}
