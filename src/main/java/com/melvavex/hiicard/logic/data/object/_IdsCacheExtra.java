/*
 * Defines an abstract record that Gson reads from JSON and ORMLite stores as a table row. Each
 * record holds one named, typed field value at a position given by a link code, a page number and
 * an item index within that page. The DataObject base reaches its key through the getId and setId
 * overrides.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

@SuppressWarnings("unused")
abstract class _IdsCacheExtra extends DataObject {

    @Override
    public Long getId() {
        return Id;
    }

    @Override
    public void setId(Long id) {
        Id = id;
    }

    /**
     * Marked id = true rather than generatedId, so ORMLite never assigns this key and each row
     * must have its id set before it is created.
     */
    @SerializedName("id")
    @DatabaseField(id = true, columnName = "id")
    public Long Id;

    /**
     * 索引值
     */

    @SerializedName("link_code")
    @DatabaseField(columnName = "link_code")
    public Integer LinkCode;

    /**
     * 查询包含的页
     */

    @SerializedName("page_no")
    @DatabaseField(columnName = "page_no")
    public Long PageIndex;

    /**
     * 查询包含的第几项
     */

    @SerializedName("page_rec")
    @DatabaseField(columnName = "page_rec")
    public Integer PageRecIndex;

    /**
     * 字段名
     */

    @SerializedName("field_name")
    @DatabaseField(columnName = "field_name")
    public String FieldName;

    /**
     * 字段类型
     */

    @SerializedName("field_type")
    @DatabaseField(columnName = "field_type")
    public String FieldType;

    /**
     * 字段内容
     */

    @SerializedName("field_content")
    @DatabaseField(columnName = "field_content")
    public String FieldContent;
}
