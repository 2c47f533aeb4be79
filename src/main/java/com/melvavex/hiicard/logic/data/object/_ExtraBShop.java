/*
 * Extends OExtraBBiz with two serialized snapshots, each stored in one blob column: the brand_at
 * object as D<OAt> and the brand_member object as D<OMember>.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;

/**
 * Abstract object class for `ExtraBShop`
 */
abstract class _ExtraBShop extends OExtraBBiz {
    /**
     * 字段`brand_at`
     */
    @SerializedName("brand_at")
    @DatabaseField(columnName = "brand_at", dataType = DataType.SERIALIZABLE)
    public D<OAt> BrandAtTo;

    /**
     * 字段`brand_member`
     */
    @SerializedName("brand_member")
    @DatabaseField(columnName = "brand_member", dataType = DataType.SERIALIZABLE)
    public D<OMember> BrandMembership;

    /**
     * Package-private; subclasses in this package chain to it.
     */
    _ExtraBShop() {
    }
}
