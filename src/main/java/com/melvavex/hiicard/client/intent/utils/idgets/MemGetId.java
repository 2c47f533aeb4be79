/*
 * Extracts one id from an OMember by mode: either the member's own id, or the id of the consumer
 * or business OPassportMini it references. Unknown modes fall back to the consumer, the same way
 * AtGetId falls back to From.
 */
package com.melvavex.hiicard.client.intent.utils.idgets;

import com.melvavex.hiicard.client.listdef.SLinkIdMethod;
import com.melvavex.hiicard.logic.data.object.OMember;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;

/**
 * 获取 OMember 中的某些 id 值 
 * 
 */
public class MemGetId implements SLinkIdMethod {
	public MemGetId(int method) {
		mMode = method;
	}

	@Override
	public Long get(IObject obj) {
		Long id;
		OMember memobj = (OMember) obj;
		// GET_MEMBER_ID uses the object id directly and never resolves the references. For
		// example, mode 2 resolves memobj.Biz and returns that passport's id.
		switch (mMode) {
		case GET_MEMBER_ID:
			id = obj.getId();
			break;
		case GET_CONSUMER_ID:
			id = D.<OPassportMini> getTyped(memobj.Consumer, OPassportMini.class)
					.getId();
			break;
		case GET_BIZ_ID:
			id = D.<OPassportMini> getTyped(memobj.Biz, OPassportMini.class)
					.getId();
			break;
		default:
			id = D.<OPassportMini> getTyped(memobj.Consumer, OPassportMini.class)
					.getId();
		}
		return id;
	}

	/**
	 * Set once in the constructor, and public so callers can see which id an instance yields.
	 */
	public final int mMode;

	/**
	 * 直接获取 member 的 id
	 */
	public static final int GET_MEMBER_ID = 0;
	/**
	 * 获取 member.consumer 的 id
	 */
	public static final int GET_CONSUMER_ID = 1;
	/**
	 * 获取 member.biz 的 id
	 */
	public static final int GET_BIZ_ID = 2;

	// region copy support
	private static final long serialVersionUID = 5829093441517000638L;
	// endregion

}
