/*
 * Callback interface whose one method receives an ORequest to record.
 */
package com.melvavex.hiicard.logic.server;

import com.melvavex.hiicard.logic.data.object.ORequest;

public interface IRequestTracker {
	void track(ORequest orequest);
}
