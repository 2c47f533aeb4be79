/*
 * Passport kinds as bit flags, with BIZ covering both shop and brand. It has a test for each flag
 * and a lookup from a type code to the data class that holds that kind of passport.
 */
package com.melvavex.hiicard.logic.code;

import com.melvavex.hiicard.logic.data.object.OBrand;
import com.melvavex.hiicard.logic.data.object.OConsumer;
import com.melvavex.hiicard.logic.data.object.OPassport;
import com.melvavex.hiicard.logic.data.object.OShop;
import com.melvavex.hiicard.logic.datainfra.IObject;
import com.melvavex.hiutils.utils.facility.PrimeTypeUtils;

public class PassportType
{
    public static final int UNKOWN = 0;
    public static final int CONSUMER = 1;
    public static final int SHOP = 1 << 1;
    public static final int BRAND = 1 << 2;

    public static final int BIZ = BRAND | SHOP;

    public static boolean isConsumer(Integer type)
    {
        // A null type never matches, so isConsumer(null) returns false instead of failing on
        // unboxing.
        return type != null && (type & CONSUMER) != 0;
    }

    public static boolean isBrand(Integer type)
    {
        return type != null && (type & BRAND) != 0;
    }

    public static boolean isShop(Integer type)
    {
        return type != null && (type & SHOP) != 0;
    }

    public static Class<? extends IObject> passportDataType(Integer type)
    {
        // Without a type, only the generic passport class can be chosen.
        if(type == null)
            return OPassport.class;

        int pType = PrimeTypeUtils.toInt(type, CONSUMER);
        Class<? extends IObject> dataType;

        // The switch matches exact values, so a combined code such as BIZ (6) falls to the generic
        // default even though isShop and isBrand are both true for it; UNKOWN (0) falls there too.
        switch(pType)
        {
            case PassportType.CONSUMER:
                dataType = OConsumer.class;
                break;
            case PassportType.BRAND:
                dataType = OBrand.class;
                break;
            case PassportType.SHOP:
                dataType = OShop.class;
                break;
            default:
                dataType = OPassport.class;
                break;
        }

        return dataType;
    }
}
