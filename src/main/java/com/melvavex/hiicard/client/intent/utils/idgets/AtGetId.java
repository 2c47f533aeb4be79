/*
 * Extracts one id from an OAt, using the mode fixed at construction. The mode picks either the at
 * object's own id or the id of the OPassportMini resolved from its From or To field. Any mode
 * outside the three constants falls back to From. The argument is always cast to OAt first, so
 * passing another type fails with ClassCastException.
 */
package com.melvavex.hiicard.client.intent.utils.idgets;

import com.melvavex.hiicard.client.listdef.SLinkIdMethod;
import com.melvavex.hiicard.logic.data.object.OAt;
import com.melvavex.hiicard.logic.data.object.OPassportMini;
import com.melvavex.hiicard.logic.datainfra.D;
import com.melvavex.hiicard.logic.datainfra.IObject;

/**
 * 用于获得某个 at 对象中的用户 id 的 SLinkIdMethod
 * 
 */
public class AtGetId implements SLinkIdMethod {
	public AtGetId(int method) {
		mMode = method;
	}

	@Override
	public Long get(IObject obj) {
		Long id;
		OAt atobj = (OAt) obj;
		switch (mMode) {
		case GET_ABS_ID:
			id = obj.getId();
			break;
		case GET_FROM_ID:
			id = D.<OPassportMini> getTyped(atobj.From, OPassportMini.class)
					.getId();
			break;
		case GET_TO_ID:
			id = D.<OPassportMini> getTyped(atobj.To, OPassportMini.class)
					.getId();
			break;
		default:
			id = D.<OPassportMini> getTyped(atobj.From, OPassportMini.class)
					.getId();
		}
		return id;
	}

	// region 模式
	/**
	 * 直接获取 oat 的 id
	 */
	public static final int GET_ABS_ID = 0;
	/**
	 * 获取 oat.from 的 id
	 */
	public static final int GET_FROM_ID = 1;
	/**
	 * 获取 oat.to 的 id
	 */
	public static final int GET_TO_ID = 2;
	
	/**
	 * Public and final, so each instance's mode is fixed and callers can read which id it yields.
	 */
	public final int mMode;

	// endregion
	// region TSCopySupport
	private static final long serialVersionUID = 3357341789677578463L;
	// endregion
}
