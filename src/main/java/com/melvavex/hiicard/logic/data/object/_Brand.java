/*
 * Adds brand description text columns on top of OBiz. ORMLite also reads annotated superclass
 * fields, so a concrete subclass's table carries these columns next to whatever OBiz declares. No
 * id accessors are declared here.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IBrand;

abstract class _Brand extends OBiz implements IBrand {
	@SerializedName("english_name")
	@DatabaseField(columnName = "english_name")
	public String EnglishName;

	@SerializedName("headquarter")
	@DatabaseField(columnName = "headquarter")
	public String Headquarter;

	@SerializedName("history")
	@DatabaseField(columnName = "history")
	public String History;

	@SerializedName("idea")
	@DatabaseField(columnName = "idea")
	public String Idea;

	@SerializedName("culture")
	@DatabaseField(columnName = "culture")
	public String Culture;

	@SerializedName("founder")
	@DatabaseField(columnName = "founder")
	public String Founder;
}
