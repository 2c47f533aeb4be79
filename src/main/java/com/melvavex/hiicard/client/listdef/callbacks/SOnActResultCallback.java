/*
 * Serializable callback that receives the list activity together with the parameters of an
 * activity result.
 */
package com.melvavex.hiicard.client.listdef.callbacks;

import com.melvavex.hiicard.client.act.ActResParam;
import com.melvavex.hiicard.client.listact.BaseCommonListActivity;

public abstract class SOnActResultCallback extends SerializableCallback {

	private static final long serialVersionUID = 1643148531901744031L;

	public abstract void onResult(
			BaseCommonListActivity listAct,
			ActResParam actResParam);

}
