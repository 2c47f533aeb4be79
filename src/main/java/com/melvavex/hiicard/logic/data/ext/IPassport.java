/*
 * Passport that adds a location, both as a SimpleLocation and through ILocateable, plus a
 * compatible name that can be read and set.
 */
package com.melvavex.hiicard.logic.data.ext;

import com.melvavex.hiicard.logic.basic.ILocateable;
import com.melvavex.hiutils.utils.SimpleLocation;

public interface IPassport extends IPassportMini, ILocateable {
	SimpleLocation getLocation();
	String getCompatibleName();
	void setCompatibleName(String name);
}
