/*
 * Serializable callback that builds a list of ICondition objects for a given activity each time
 * buildCondition is called.
 */
package com.melvavex.hiicard.client.listdef.callbacks;

import android.app.Activity;

import com.melvavex.hiicard.logic.conditions.ICondition;

import java.util.List;

public abstract class SConditionFetcher extends SerializableCallback {

	private static final long serialVersionUID = 1033343474762360541L;

	public abstract List<ICondition> buildCondition(Activity act);

}
