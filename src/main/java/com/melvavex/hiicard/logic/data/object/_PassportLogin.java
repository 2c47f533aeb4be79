/*
 * Defines an abstract login result that pairs a token string with the logged-in passport, mapped
 * to JSON with Gson and to columns with ORMLite and exposed through IPassportLogin.
 */
package com.melvavex.hiicard.logic.data.object;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.melvavex.hiicard.logic.data.ext.IPassportLogin;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.DataObject;

@SuppressWarnings("unused")
abstract class _PassportLogin extends DataObject implements IPassportLogin {

    @SerializedName("token")
    @DatabaseField(columnName = "token")
    public String Token;

    /**
     * ORMLite stores the passport as serialized bytes in a single column, so it is read back
     * whole.
     */
    @SerializedName("passport")
    @DatabaseField(columnName = "passport", dataType = DataType.SERIALIZABLE)
    public D<OPassportMini> Passport;
}
