/*
 * Returns the id of the owner's OPassportMini or of the event that an OFavoriteEvent references,
 * depending on the mode fixed at construction. Modes other than 0 and 1 return null, since the
 * switch has no default branch.
 */
package com.melvavex.hiicard.client.intent.utils.idgets;

import com.melvavex.hiicard.client.listdef.SLinkIdMethod;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OFavoriteEvent;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;

/**
 * 获取 OFavoriteEvent 中的某些 id 值 
 * 
 */
public class FavoriteEventGetId implements SLinkIdMethod {
	public FavoriteEventGetId(int mode) {
		mMode = mode;
	}

	@Override
	public Long get(IObject obj) {
		Long id = null;
		OFavoriteEvent fe = (OFavoriteEvent)obj;
		switch (mMode) {
		case MODE_GET_OWNER_ID:
			id = D.<OPassportMini> getTyped(fe.Owner, OPassportMini.class).getId();
			break;
		case MODE_GET_EVENT_ID:
			id = D.<OEvent> getTyped(fe.Event, OEvent.class).getId();
			break;
		}

		return id;
	}

	public final int mMode;

	/**
	 * The values only have meaning within this class: 0 selects Owner and 1 selects Event.
	 */
	public static final int MODE_GET_OWNER_ID = 0;
	public static final int MODE_GET_EVENT_ID = 1;

	// region copy support
	private static final long serialVersionUID = 5888224551264397346L;
	// endregion

}
