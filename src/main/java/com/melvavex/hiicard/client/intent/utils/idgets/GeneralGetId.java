/*
 * Reads a named field from any IObject and returns it cast to Long, so one class can serve any
 * object type whose id sits under the given field name.
 */
package com.melvavex.hiicard.client.intent.utils.idgets;

import com.melvavex.hiicard.client.listdef.SLinkIdMethod;
import com.melvavex.hiicard.logic.datainfra.IObject;

/**
 * 用于将 IObject 的指定字段作为返回结果的一般实现
 * 
 */
public class GeneralGetId implements SLinkIdMethod {
	public GeneralGetId(String field) {
		mField = field;
	}

	@Override
	public Long get(IObject obj) {
		// A null field value yields null, while a non-Long value such as an Integer makes the cast
		// throw ClassCastException.
		return (Long) obj.get(mField);
	}

	public final String mField;

	// region copy support
	private static final long serialVersionUID = 1848820139570844197L;
	// endregion

}
