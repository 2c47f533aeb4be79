/*
 * Defines an abstract minimal passport, mapped to JSON with Gson and to a table with ORMLite and
 * exposed through IPassportMini. It holds a caller-supplied id, a type number, a name, a photo
 * address and a code string.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IPassportMini;
import com.melvavex.hiicard.logic.datainfra.DataObject;

@SuppressWarnings("unused")
abstract class _PassportMini extends DataObject implements IPassportMini {

    @Override
    public Long getId() {
        return Id;
    }

    @Override
    public void setId(Long id) {
        Id = id;
    }

	/**
	 * id = true makes this the primary key with no generation. The Type field below is stored in
	 * column _type although its JSON key is type.
	 */
	@SerializedName("id")
	@DatabaseField(id = true, columnName = "id")
	public Long Id;

    /**
     * 通行证类型
     */
    @SerializedName("type")
    @DatabaseField(columnName = "_type")
    public Integer Type;

    /**
     * 名称
     */
    @SerializedName("name")
    @DatabaseField(columnName = "name")
    public String Name;

    /**
     * 头像或图片
     */
    @SerializedName("thumbnail_url")
    @DatabaseField(columnName = "thumbnail_url")
    public String Photo;

    /**
     * 代码
     */
    @SerializedName("code")
    @DatabaseField(columnName = "code")
    public String CodeString;

}
