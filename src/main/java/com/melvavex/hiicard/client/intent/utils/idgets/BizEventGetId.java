/*
 * Returns the id of the OEvent or of the shop OPassportMini that an OBizEvent references, chosen
 * by the mode given at construction. A mode other than 1 or 2 returns null rather than falling
 * back to a default field.
 */
package com.melvavex.hiicard.client.intent.utils.idgets;

import com.melvavex.hiicard.client.listdef.SLinkIdMethod;
import com.melvavex.hiicard.logic.data.object.OBizEvent;
import com.melvavex.hiicard.logic.data.object.OEvent;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;

/**
 * 获取 OBizEvent 中的某些 id 值 
 * 
 */
public class BizEventGetId implements SLinkIdMethod {
	public BizEventGetId(int mode) {
		mMode = mode;
	}

	@Override
	public Long get(IObject obj) {
		// Initialized to null because the switch has no default branch.
		Long id = null;
		OBizEvent be = (OBizEvent) obj;
		switch (mMode) {
		case MODE_GET_EVENT_ID:
			id = D.<OEvent> getTyped(be.Event, OEvent.class).getId();
			break;
		case MODE_GET_SHOP_ID:
			id = D.<OPassportMini> getTyped(be.Biz, OPassportMini.class).getId();
			break;
		}

		return id;
	}

	public final int mMode;

	public static final int MODE_GET_EVENT_ID = 1;
	public static final int MODE_GET_SHOP_ID = 2;

	// region copy support
	private static final long serialVersionUID = -7072202338717934696L;
	// endregion

}
