/*
 * Defines an abstract row of device-local settings, mapped to JSON with Gson and to a table with
 * ORMLite and exposed through ILocalSetting. It records when the local database was created and
 * last updated, the integer and string versions it was created with, and the last access time. It
 * also keeps the device id and whether the device is registered, the category and city versions
 * last checked, and separate automatic and manual city codes. It ends with the last located
 * address and coordinates and the access count of the logged-in account. Every field is a boxed or
 * reference type, so a value missing from the JSON or the column stays null rather than zero or
 * false.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.ILocalSetting;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

/**
 * Declared abstract, so Gson and ORMLite work with a concrete subclass. Both libraries include
 * superclass fields, so the fields declared here are mapped for that subclass.
 */
@SuppressWarnings("unused")
abstract class _LocalSetting extends DataObject implements ILocalSetting {

    /**
     * These overrides meet the DataObject contract by reading and writing the public Id field, so
     * a row not yet given an id returns null.
     */
    @Override
    public Long getId() {
        return Id;
    }

    @Override
    public void setId(Long id) {
        Id = id;
    }

    /**
     * Marked id = true, so a settings row needs its id set by the caller before it is first
     * created.
     */
    @SerializedName("id")
    @DatabaseField(id = true, columnName = "id")
    public Long Id;

    /**
     * 创建时的版本号
     */

    @SerializedName("crt_version")
    @DatabaseField(columnName = "crt_version")
    public Integer DbCreateIntVersion;

    /**
     * 创建时的客户端版本号
     */

    @SerializedName("crt_time_version")
    @DatabaseField(columnName = "crt_time_version")
    public String DbCreateTimeVersion;

    /**
     * 数据库创建时间
     */

    @SerializedName("crt_date")
    @DatabaseField(columnName = "crt_date")
    public Date DbCreateDate;

    /**
     * 数据库更新时间
     */

    @SerializedName("upt_date")
    @DatabaseField(columnName = "upt_date")
    public Date DbUpdateDate;

    /**
     * 最后访问时间
     */

    @SerializedName("last_acs")
    @DatabaseField(columnName = "last_acs")
    public Date LastAccessDate;

    /**
     * 设备
     */

    @SerializedName("device_id")
    @DatabaseField(columnName = "device_id")
    public Long Device;

    /**
     * 设备是否进行了注册
     */

    @SerializedName("device_actived")
    @DatabaseField(columnName = "device_actived")
    public Boolean DeviceActived;

    /**
     * 检查分类版本
     */

    @SerializedName("category_v")
    @DatabaseField(columnName = "category_v")
    public Long CategoryVersion;

    /**
     * 检查城市版本
     */

    @SerializedName("city_v")
    @DatabaseField(columnName = "city_v")
    public Long CityVersion;

    /**
     * 城市码（自动定位）
     */

    @SerializedName("city_code_auto")
    @DatabaseField(columnName = "city_code_auto")
    public Long CityCodeAuto;

    /**
     * 城市码（手动选择）
     */

    @SerializedName("city_code_manual")
    @DatabaseField(columnName = "city_code_manual")
    public Long CityCodeManual;

    /**
     * 上次成功定位地址
     */

    @SerializedName("last_address")
    @DatabaseField(columnName = "last_address")
    public String LastFixedAddress;

    /**
     * 平台当前登录账号访问次数
     */

    @SerializedName("account_acs_count")
    @DatabaseField(columnName = "account_acs_count")
    public Integer AccountAccessCount;

    /**
     * 上次成功定位的经度
     */

    @SerializedName("last_longitude")
    @DatabaseField(columnName = "last_longitude")
    public Double LastFixedLongitude;

    /**
     * 上次成功定位的纬度
     */

    @SerializedName("last_latitude")
    @DatabaseField(columnName = "last_latitude")
    public Double LastFixedLatitude;
}
