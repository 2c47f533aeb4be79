/*
 * Defines an abstract full passport that adds contact and location details to OPassportMini,
 * mapped to JSON with Gson and to a table with ORMLite and exposed through IPassport. It declares
 * no id of its own and only extends what OPassportMini provides. It adds email, mobile, phone,
 * fax, messaging accounts, a homepage, and a city stored as a serialized object beside plain
 * country, province, address and postcode strings. It also adds free-text fields, a full name, and
 * Longitude and Latitude as nullable Double, so an unknown position stays null instead of zero.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IPassport;
import com.melvavex.hiicard.logic.datainfra.D;

/**
 * Gson and ORMLite both include superclass fields, so a concrete subclass maps the OPassportMini
 * fields and these together into one JSON object and one table row.
 */
@SuppressWarnings("unused")
abstract class _Passport extends OPassportMini implements IPassport {

    /**
     * 邮件地址
     */
    @SerializedName("email")
    @DatabaseField(columnName = "email")
    public String Email;

    /**
     * 移动电话
     */
    @SerializedName("mobile")
    @DatabaseField(columnName = "mobile")
    public String Mobile;

    /**
     * 腾讯QQ号码
     */
    @SerializedName("qq")
    @DatabaseField(columnName = "qq")
    public String Qq;

    /**
     * 大众即时通讯号码
     */
    @SerializedName("msn")
    @DatabaseField(columnName = "msn")
    public String Msn;

    /**
     * 固定电话
     */

    @SerializedName("phone")
    @DatabaseField(columnName = "phone")
    public String Phone;

    /**
     * 传真
     */

    @SerializedName("fax")
    @DatabaseField(columnName = "fax")
    public String Fax;

    /**
     * 个人主页
     */

    @SerializedName("homepage_url")
    @DatabaseField(columnName = "homepage_url")
    public String HomePage;

    /**
     * 城市
     */

    @SerializedName("city")
    @DatabaseField(columnName = "city", dataType = DataType.SERIALIZABLE)
    public D<OCity> City;

    /**
     * 国家
     */

    @SerializedName("country")
    @DatabaseField(columnName = "country")
    public String Country;

    /**
     * 省份
     */

    @SerializedName("province")
    @DatabaseField(columnName = "province")
    public String Province;

    /**
     * 地址
     */

    @SerializedName("address")
    @DatabaseField(columnName = "address")
    public String Address;

    /**
     * 邮政编码
     */

    @SerializedName("postcode")
    @DatabaseField(columnName = "postcode")
    public String Postcode;

    /**
     * 上次求助
     */

    @SerializedName("last_post")
    @DatabaseField(columnName = "last_post")
    public String LastPost;

    /**
     * 介绍
     */

    @SerializedName("intros")
    @DatabaseField(columnName = "intros")
    public String Intro;

    /**
     * 描述
     */
    @SerializedName("description")
    @DatabaseField(columnName = "description")
    public String Description;

    /**
     * 全名
     */
    @SerializedName("full_name")
    @DatabaseField(columnName = "full_name")
    public String Fullname;

    /**
     * 经度
     */

    @SerializedName("longitude")
    @DatabaseField(columnName = "longitude")
    public Double Longitude;

    /**
     * 纬度
     */

    @SerializedName("latitude")
    @DatabaseField(columnName = "latitude")
    public Double Latitude;

}
