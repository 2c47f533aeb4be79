/*
 * Extends OExtraBBiz with one column, member, which holds a serialized D<OMember> snapshot of the
 * membership object.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;

/**
 * Abstract object class for `ExtraBBrand`
 */
abstract class _ExtraBBrand extends OExtraBBiz {
    /**
     * 字段`member`
     */
    @SerializedName("member")
    @DatabaseField(columnName = "member", dataType = DataType.SERIALIZABLE)
    public D<OMember> Membership;

    /**
     * Package-private, so only this package's classes can extend it.
     */
    _ExtraBBrand() {
    }
}
