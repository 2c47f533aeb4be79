/*
 * Defines an abstract log of a call to a named server, mapped to JSON with Gson and to a table
 * with ORMLite. It keeps the request payload with the time it was made, the server's reply with
 * its time, any unexpected error text, and an integer status. Input and output are held as plain
 * strings.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.datainfra.DataObject;

import java.util.Date;

@SuppressWarnings("unused")
abstract class _Request extends DataObject {

	@Override
	public Long getId() {
		return Id;
	}

	@Override
	public void setId(Long id) {
		Id = id;
	}

	/**
	 * The key is assigned by the database on create and written back by ORMLite, so log rows need
	 * no id from the caller.
	 */
	@SerializedName("id")
	@DatabaseField(columnName = "id", generatedId = true)
	public Long Id;

	/**
	 * 要访问的服务器的名称
	 */

	@SerializedName("server")
	@DatabaseField(columnName = "server")
	public String Server;

	/**
	 * 请求的内部数据
	 */

	@SerializedName("input")
	@DatabaseField(columnName = "input")
	public String Input;

	/**
	 * 服务器返回结果
	 */

	@SerializedName("output")
	@DatabaseField(columnName = "output")
	public String Output;

	/**
	 * 意外错误
	 */

	@SerializedName("unexpect")
	@DatabaseField(columnName = "unexpect")
	public String UnexpectError;

	/**
	 * 请求状态
	 */

	@SerializedName("status")
	@DatabaseField(columnName = "status")
	public Integer Status;

	/**
	 * 请求创建的时间
	 */

	@SerializedName("input_time")
	@DatabaseField(columnName = "input_time")
	public Date InputTime;

	/**
	 * 服务器返回的时间
	 */

	@SerializedName("output_time")
	@DatabaseField(columnName = "output_time")
	public Date OutputTime;
}
