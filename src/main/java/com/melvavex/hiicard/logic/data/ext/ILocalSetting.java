/*
 * Gives the last location fix as a SimpleLocation for local settings.
 */
package com.melvavex.hiicard.logic.data.ext;

import com.melvavex.hiutils.utils.SimpleLocation;

public interface ILocalSetting {
	SimpleLocation getLastLocationFix();
}
