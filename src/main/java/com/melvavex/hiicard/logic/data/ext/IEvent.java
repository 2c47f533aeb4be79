/*
 * Locatable event that redeclares ILocateable's latitude and longitude getters as Double.
 */
package com.melvavex.hiicard.logic.data.ext;

import com.melvavex.hiicard.logic.basic.ILocateable;

public interface IEvent extends ILocateable {
	@Override
	Double getLatitude();
	
	@Override
	Double getLongitude();
}
