/*
 * Defines an abstract shop that extends OBiz, mapped to JSON with Gson and to a table with ORMLite
 * and exposed through IShop. It adds a brand, an administrative district and a business district,
 * each kept as a serialized object in one column. It also records whether the shop belongs to a
 * market and whether it is a standalone counter, with the market's id and name kept as plain
 * columns that queries can use.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IShop;
import com.melvavex.hiicard.logic.datainfra.D;

@SuppressWarnings("unused")
abstract class _Shop extends OBiz implements IShop {

    /**
     * 品牌
     */

    @SerializedName("brand")
    @DatabaseField(columnName = "brand", dataType = DataType.SERIALIZABLE)
    public D<OBrand> Brand;

    /**
     * 行政区域
     */

    @SerializedName("district")
    @DatabaseField(columnName = "district", dataType = DataType.SERIALIZABLE)
    public D<ODistrict> District;

    /**
     * 商圈
     */

    @SerializedName("bd")
    @DatabaseField(columnName = "bd", dataType = DataType.SERIALIZABLE)
    public D<OBizDistrict> BizDistrict;

    /**
     * 是否属于行家
     */

    @SerializedName("is_market")
    @DatabaseField(columnName = "is_market")
    public Boolean IsMarket;

    /**
     * 是否是独立柜台
     */

    @SerializedName("self_manage")
    @DatabaseField(columnName = "self_manage")
    public Boolean IsStandalone;

    /**
     * 行家
     */

    @SerializedName("market_id")
    @DatabaseField(columnName = "market_id")
    public Long MarketId;

    /**
     * 行家名
     */

    @SerializedName("market_name")
    @DatabaseField(columnName = "market_name")
    public String MarketName;
}
