/*
 * Defines an abstract membership level of a business, read from JSON with Gson and stored with
 * ORMLite. It holds a name, a grade number, a description and a score range from StartScore to
 * EndScore, where StartScore comes from the JSON key onscore. The owning business is kept twice:
 * as a plain id column and as a nested object in a serialized column.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.math.BigDecimal;

@SuppressWarnings("unused")
abstract class _Level extends DataObject {

    @Override
    public Long getId() {
        return Id;
    }

    @Override
    public void setId(Long id) {
        Id = id;
    }

    /**
     * Caller-supplied primary key, because id = true turns off generation in ORMLite.
     */
    @SerializedName("id")
    @DatabaseField(id = true, columnName = "id")
    public Long Id;

    /**
     * 商家
     */

    @SerializedName("biz_id")
    @DatabaseField(columnName = "biz_id")
    public Long BizId;

    /**
     * DataType.SERIALIZABLE makes ORMLite write this value as Java-serialized bytes in one column,
     * so queries cannot filter on its inner fields and must use BizId instead.
     */
    @SerializedName("biz")
    @DatabaseField(columnName = "biz", dataType = DataType.SERIALIZABLE)
    public D<OPassportMini> Biz;

    /**
     * 级别名
     */

    @SerializedName("name")
    @DatabaseField(columnName = "name")
    public String Name;

    /**
     * 下限
     */

    @SerializedName("onscore")
    @DatabaseField(columnName = "onscore")
    public BigDecimal StartScore;

    /**
     * 上限
     */

    @SerializedName("end_score")
    @DatabaseField(columnName = "end_score")
    public BigDecimal EndScore;

    /**
     * 级别
     */

    @SerializedName("grade")
    @DatabaseField(columnName = "grade")
    public Integer Grade;

    /**
     * 描述
     */

    @SerializedName("description")
    @DatabaseField(columnName = "description")
    public String Description;
}
